/*
 * Shows a placeholder for when no mobile device is found: a faint illustration sits behind a
 * centered column holding an alert badge, a title, two explanatory lines and a list of setup
 * steps. The steps are built as one styled string and handed to a single Text, so the bold heading
 * and bullets travel with the text. The screen keeps no state.
 */
package com.sydevia.metahorizonnotifications._ui.screens.server

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications._activities.Variables

@Composable
fun StartScreen(
    modifier: Modifier = Modifier
) {

    // Only the heading is bold, and its trailing newline starts the first bullet on a new line.
    val pairInstructions = buildAnnotatedString {
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append("Do the following:\n")
        }
        
        // Each step gets its own bullet block; the first two end in a newline and the last does
        // not, so nothing follows the list.
        withBulletList {
            withBulletListItem {
                append("Download the Notifications App on mobile device from the Google Play Store\n")
            }
        }
        withBulletList {
            withBulletListItem {
                append("Run the app on mobile and start pairing procedure\n")
            }
        }
        withBulletList {
            withBulletListItem {
                append("Get back here")
            }
        }
    }

    // Width is capped at 70% of what the caller allows.
    Box(
        modifier = modifier.fillMaxWidth(0.7f),
        contentAlignment = Alignment.Center
    ) {
        // Drawn first so it stays behind the column; alpha 0.1 keeps it faint, and Fit with 80%
        // height scales it without cropping.
        Image(
            painter = painterResource(id = R.drawable.empty_ill),
            contentDescription = null,
            alpha = 0.1f,
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxHeight(0.8f)
        )
        // Centered in the box, so the text overlays the middle of the illustration.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.align(Alignment.Center)
        ) {
            // Clipping to a circle before background and padding gives a round tinted badge with
            // 12 dp around the glyph.
            Icon(
                painter = painterResource(id = R.drawable.error_24dp_e3e3e3_fill1_wght400_grad0_opsz24),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .padding(12.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = "No mobile device in sight",
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.height(20.dp))

            // Full width plus center alignment keeps wrapped lines centered; the size comes from
            // Variables, not the theme.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                text = "MobileApp not installed or not working",
                fontSize = Variables.staticHeadlineSmallSize
            )
            Spacer(modifier = Modifier.height(20.dp))

            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                text = "Notifications App must be installed and active on the mobile device",
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Without fillMaxWidth the list keeps its natural width, and the column centers it as
            // a block.
            Text(text = pairInstructions)

            Spacer(modifier = Modifier.height(20.dp))
        }
    }

}


/**
 * Renders the screen with the default Modifier on a background in the IDE preview.
 */
@Preview(
    showBackground = true
)
@Composable
fun StartScreenPreview() {
    StartScreen()
}
