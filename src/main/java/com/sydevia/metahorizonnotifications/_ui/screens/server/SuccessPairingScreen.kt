/*
 * Shows the confirmation after a device is paired: a check icon in a tinted circle, a heading, an
 * explanatory paragraph and a button, stacked and centered. It holds no state, and its only
 * behavior is passing the button tap to the caller's callback. A preview renders it with a no-op
 * callback.
 */
package com.sydevia.metahorizonnotifications._ui.screens.server

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydevia.metahorizonnotifications.R

/**
 * Success pairing screen
 *
 * @param onStartUsingAppClicked on start using app button clicked
 */
@Composable
fun SuccessPairingScreen(
    modifier: Modifier = Modifier,
    onStartUsingAppClicked: () -> Unit
) {
    // IntrinsicSize.Max makes the column as wide as its widest child's natural width, so the
    // button's fillMaxWidth stretches only to that width, not to the whole screen.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .width(IntrinsicSize.Max),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters: clip, then background, so the fill is circular, then padding, so
        // the glyph keeps a 12dp gap from the circle's edge.
        Icon(
            painter = painterResource(R.drawable.check_24dp_e3e3e3_fill0_wght400_grad0_opsz24),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primaryContainer)
                .padding(12.dp),
            tint = MaterialTheme.colorScheme.onPrimaryContainer,

            )
        Spacer(Modifier.height(20.dp))
        Text(
            text = "All set",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.displayLarge
        )
        Spacer(Modifier.height(20.dp))
        // The embedded newlines fix where lines break, so this paragraph's longest line likely
        // sets the column width that the button then matches.
        Text(
            text = "Device authorized succesfully. You can now chose\n" +
                    "apps to show notifications from, do it on your mobile\n" +
                    " device.",
            modifier = Modifier.wrapContentSize(),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.dp))
        Button(
            onClick = { onStartUsingAppClicked() },
            modifier = Modifier.fillMaxWidth(),
            content = { Text(text = "Start using app") }
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFF101214
)
@Composable
fun SuccessPairingScreenPreview() {
    SuccessPairingScreen(onStartUsingAppClicked = {})
}
