/*
 * Renders the last onboarding page: a centered, partly bold instruction, an illustration, and a
 * button that hands control back to the caller through onComplete. The screen holds no state of
 * its own.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydevia.metahorizonnotifications.R

@Composable
fun Onboarding3rdScreen(
    onComplete: () -> Unit,
) {
    // Only the first span is bold; the explicit line breaks fix where the heading wraps instead of
    // leaving it to the available width.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append("Authenticate headset in app\nand choose apps ")
        }
        append("you want to\nreceive notifications from in the VR ")
    }

    Column(
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weighted spacers share leftover height in the ratio 1 : 1 : 0.4, so the button sits
        // lower, with a smaller gap beneath it.
        Spacer(Modifier.weight(1f))

        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )

        Spacer(Modifier.size(32.dp))

        // A null contentDescription marks the illustration as decorative for accessibility
        // services.
        Image(
            painter = painterResource(R.drawable.ill_3),
            contentDescription = null
        )

        Spacer(Modifier.weight(1f))

        // The tap does nothing here beyond invoking onComplete.
        Button(onClick = onComplete) {
            Text(
                text = "Start now",
                modifier = Modifier.padding(horizontal = 10.dp, 10.dp),
                style = MaterialTheme.typography.headlineSmall,
            )
        }

        Spacer(Modifier.weight(0.4f))
    }
}

@Preview
@Composable
fun PreviewOnboarding3() {
    // The preview passes a no-op callback.
    Onboarding3rdScreen(
        onComplete = {}
    )
}
