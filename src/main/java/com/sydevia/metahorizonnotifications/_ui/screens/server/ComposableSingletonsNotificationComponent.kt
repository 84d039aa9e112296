/*
 * Supplies fixed composable lambdas and sample notification data for the server notification
 * screen. Each lambda is a val in a singleton object, so it is built once and every reader gets
 * the same instance. The icon and label lambdas read colours from MaterialTheme, so they must run
 * inside a theme. The sample list renders two NotificationData entries through NotificationContent
 * in a lazy column, with callbacks that do nothing.
 */
package com.sydevia.metahorizonnotifications._ui.screens.server

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications._models.Data.ApplicationData
import com.sydevia.metahorizonnotifications._models.Data.NotificationData
import com.sydevia.metahorizonnotifications._models.NotificationType

// A sample notification for the previews.
internal val sampleData = NotificationData(
    id = "",
    title = "Niski poziom baterii",
    content = "Pozostało 15% baterii.",
    type = NotificationType.WITH_RESPONSE,
    timestamp = 1730400000000L,
    applicationData = ApplicationData(
        packageName = "",
        name = "Aplikacja Powiadomien",
        icon = "".toByteArray(Charsets.UTF_8),
        notificationsEnabled = true
    ),
    deviceName = "Plum 046ultra"
)

// Static composable lambdas used by NotificationComponent.
internal object ComposableSingletonsNotificationComponent {
    // Takes 90% of the width its parent allows, and the onSurface tint makes it follow the active
    // theme's colours; "Close" is read out by accessibility services.
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.close),
            contentDescription = "Close",
            modifier = Modifier.fillMaxWidth(0.9f),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    // Holds only the label text, so the caller chooses the button or chip that shows it.
    internal val respondLabel: @Composable () -> Unit = {
        Text(text = "Respond")
    }

    // Here the content description is the second positional argument, and with no modifier the
    // icon keeps its default size.
    internal val sendIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.send),
            "Send",
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    // Sample list of two notifications shown in a column.
    internal val sampleNotificationList: @Composable () -> Unit = {
        val items = listOf(
            sampleData,
            NotificationData(
                id = "",
                title = "Niski poziom baterii",
                content = "The heart is a muscular organ located in the chest that " + "functions as a double pump to circulate blood throughout the body. It " + "is made of four chambers—the right atrium, right ventricle, left " + "atrium, and left ventricle—and has a four-valve system to ensure blood " + "flows in one direction. The heart receives deoxygenated blood from the " + "body, pumps it to the lungs to get oxygen, and then pumps the " + "oxygen-rich blood to the rest of the body.",
                timestamp = 1730400000000L,
                applicationData = ApplicationData(
                    packageName = "",
                    name = "Aplikacja Meta",
                    icon = "".toByteArray(Charsets.UTF_8),
                    notificationsEnabled = true
                ),
                deviceName = "Samgung xxcf08"
            )
        )
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The local list named items is not callable, so this resolves to the LazyListScope
            // items extension. That call emits one NotificationContent per entry, spaced 8.dp
            // apart, and the empty response and remove lambdas make taps do nothing.
            items(items) { item: NotificationData ->
                NotificationContent(
                    notificationData = item,
                    onResponse = {},
                    onRemove = {},
                )
            }
        }
    }
}
