/*
 * Shows the panel for a headset whose companion app is missing or not running: a headline, a short
 * explanation, a bold-headed list of steps and a refresh button. The caller owns the state. It
 * passes the `refreshing` flag and the `refreshDevice` callback, and this composable only reads
 * the flag and calls the callback. A preview renders the panel inside a Surface.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications._activities.Variables

@Composable
fun ConnectionModalDeviceNotReady(refreshing: Boolean, refreshDevice: () -> Unit) {
    // Each step sits in its own bullet-list block. The trailing "\n" on the header and the first
    // two items puts each on its own line, and the last item has none, so the text ends without a
    // blank line.
    val stepsText = buildAnnotatedString {
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append("Do the following:\n")
        }
        withBulletList {
            withBulletListItem { append("Install Notifications App on headset, via Horizon Appstore\n") }
        }
        withBulletList {
            withBulletListItem { append("Run the app on headset\n") }
        }
        withBulletList {
            withBulletListItem { append("Refresh device status using button below") }
        }
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Headset app not installed or not working", fontSize = Variables.staticHeadlineMediumLineHeight)
        Spacer(modifier = Modifier.height(24.dp))
        Text("Notifications App must be installed an active on headset", fontSize = Variables.staticBodySmallSize)
        Spacer(modifier = Modifier.height(24.dp))

        // bullet point list
        Text(stepsText)
        // Button to refresh
        Spacer(modifier = Modifier.height(16.dp))
        // A click only calls the caller's callback. The spinner appears only after the caller
        // recomposes with `refreshing` true. The button stays enabled, so repeated clicks call
        // `refreshDevice` again.
        OutlinedButton(onClick = { refreshDevice() }) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The spinner is sized 24dp to match the default Material3 icon size, so the
                // button keeps its width when the two swap.
                if(refreshing)
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                else
                    Icon(
                        painterResource(R.drawable.redo_24dp_e3e3e3_fill1_wght400_grad0_opsz24),
                        "",
                    )
                Text(text = "Refresh device status")
            }
        }
    }
}

@Preview
@Composable
fun ConnectionModalDeviceNotReadyPreview() {
    Surface() {
        // The preview uses `refreshing` false, so it shows the icon, and a no-op trailing lambda
        // as the callback.
        ConnectionModalDeviceNotReady(false,) {}
    }
}
