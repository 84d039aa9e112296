/*
 * Shows the step where the headset app is running and awaits the user's approval, with a code and
 * two buttons. The composable keeps no state: the caller supplies the code and gets the user's
 * choice back through a callback. A preview renders it with sample values.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydevia.metahorizonnotifications._activities.Variables

@Composable
fun ConnectionModalDeviceAwaitingAuth(
    code: String, onCodeAction:(accept:Boolean)->Unit
) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "Headset app installed and running!", fontSize = Variables.staticHeadlineMediumLineHeight
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            "In order to show notifications from mobile apps on your VR device, you need to create an authorised connection",
            fontSize = Variables.staticBodySmallSize
        )
        Spacer(modifier = Modifier.height(100.dp))
        // The code string is displayed verbatim, with no formatting or length check.
        Text(code, style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons report through the same callback, true for authorize and false for
            // cancel; nothing here closes the view, so the caller must react.
            Button(onClick = { onCodeAction(true) }) {
                Text("Authorize connection")
            }
            Spacer(modifier = Modifier.width(20.dp))
            Button(onClick = {
                onCodeAction(false)
            }) { Text("Cancel") }

        }
    }
}

@Preview(name = "Connection Modal - DeviceAwaitingAuth", showBackground = true)
@Composable
fun ConnectionModalDeviceAwaitingAuthPreview() {
    Surface {
        // The preview passes a sample code and a callback that ignores its argument, so taps do
        // nothing.
        ConnectionModalDeviceAwaitingAuth("0123", {_->})
    }
}
