/*
 * Shows a text field and a Send button. Each tap has the view model create the notification
 * channel, post the typed text as a reply notification, and then show a toast.
 */
package com.sydevia.metahorizonnotifications._ui.screens.client

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydevia.metahorizonnotifications._viewmodels.DeviceListScreenViewModel

/**
 * Posts a test notification with a reply action, which the notification listener then forwards.
 */
@Composable
fun WriteToDeviceScreen(context: Context, viewModel: DeviceListScreenViewModel) {
    // rememberSaveable keeps the typed text across activity recreation, such as a rotation.
    var text by rememberSaveable { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        OutlinedTextField(value = text, onValueChange = { text = it }, label = { Text("Message") })
        // The channel call runs before every post. The text is sent as typed, even when empty, and
        // the field is not cleared, so repeated taps post the same text. The toast is shown
        // unconditionally once both calls return.
        Button(onClick = {
            viewModel.createNotificationChannel()
            viewModel.sendReplyNotification(text)
            Toast.makeText(context, "Notification posted", Toast.LENGTH_SHORT).show()
        }) {
            Text("Send")
        }
    }
}
