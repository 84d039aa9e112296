/*
 * Renders the confirmation screen shown after a device is authorized: a centered column with a
 * headline, a message and one button. It holds no state, and navigation happens only through the
 * caller's goToNotifications callback, which the button invokes. A preview renders it inside a
 * Surface.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydevia.metahorizonnotifications._activities.Variables

@Composable
fun ConnectionModalDeviceAuthorized(goToNotifications: () -> Unit) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "All set!",
            fontSize = Variables.staticHeadlineMediumLineHeight,
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = "Device authorized successfully. You can now chose apps to show notifications from.",
            fontSize = Variables.staticBodySmallSize,
        )

        // A fixed 240.dp gap separates the message from the button, whatever the screen height.
        Spacer(modifier = Modifier.height(240.dp))


        Button(onClick = { goToNotifications() }) {
            // The Row centers its children vertically so the arrow icon lines up with the label.
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "")
                Text("Choose notifications")
            }
        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun ConnectionModalDeviceAuthorizedPreview() {
    Surface {
        // An empty lambda lets the preview render without a navigation target.
        ConnectionModalDeviceAuthorized({})
    }
}
