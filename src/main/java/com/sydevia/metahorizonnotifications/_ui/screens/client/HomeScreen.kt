/*
 * Builds the app's home page: a header, a row of tabs from HomeTabs, and the matching screen for
 * the chosen tab. The chosen tab is saveable Compose state that the tab row, the slide animation
 * and the device list's callback all read or set. Device state comes from
 * DeviceListScreenViewModel, which is refreshed once when the screen first enters composition.
 * While that state reports Bluetooth as off, a blocking dialog sits over the content.
 */
package com.sydevia.metahorizonnotifications._ui.screens.client

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications._viewmodels.ApplicationsListScreenViewModel
import com.sydevia.metahorizonnotifications._viewmodels.DeviceListScreenViewModel

@Composable
fun HomeScreen(
    devicesViewModel: DeviceListScreenViewModel,
    appViewModel: ApplicationsListScreenViewModel,
) {
    // rememberSaveable keeps the chosen tab across configuration changes and saved-state
    // restoration, so rotating the device does not jump back to DEVICES.
    var tab by rememberSaveable { mutableStateOf(HomeTabs.DEVICES) }
    // Collection follows the lifecycle, so uiState updates stop while the screen is below STARTED
    // and resume afterwards.
    val uiState by devicesViewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The constant Unit key makes the refresh run once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        devicesViewModel.refreshDevices()
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopAppBar() },
    ) { innerPadding ->
        if (!uiState.bluetoothEnabled) {
            // The empty onDismissRequest means back presses and outside taps do nothing. The
            // dialog leaves only when uiState.bluetoothEnabled becomes true on a later
            // recomposition.
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    Button(onClick = { devicesViewModel.updateBluetoothState() }) {
                        Text("Permissions")
                    }
                },
                text = {
                    Text("Bluetooth permissions are required to detect nearby devices. Please grant them.")
                }
            )
        }
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // The selected index is the enum ordinal, and clicks map back through
            // HomeTabs.entries[i]. Tab order on screen is therefore the enum's declaration order.
            PrimaryTabRow(selectedTabIndex = tab.ordinal) {
                HomeTabs.entries.forEachIndexed { i, entry ->
                    Tab(
                        selected = tab.ordinal == i,
                        onClick = { tab = HomeTabs.entries[i] },
                        text = {
                            Text(
                                text = entry.label,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                        },
                    )
                }
            }
            AnimatedContent(
                targetState = tab,
                transitionSpec = {
                    val direction = if (initialState.ordinal > targetState.ordinal) {
                        AnimatedContentTransitionScope.SlideDirection.Right
                    } else {
                        AnimatedContentTransitionScope.SlideDirection.Left
                    }

                    slideIntoContainer(
                        towards = direction,
                    ) togetherWith slideOutOfContainer(
                        towards = direction
                    )
                },
            ) { state ->
                when (state) {
                    HomeTabs.DEVICES -> {
                        // goToNotifications sets the same tab state the tab row uses, so the row
                        // highlight and the slide animation follow the switch.
                        DeviceListScreen(
                            viewModel = devicesViewModel,
                            goToNotifications = {
                                tab = HomeTabs.NOTIFICATIONS
                            }
                        )
                    }
                    HomeTabs.NOTIFICATIONS -> {
                        ApplicationsListScreen(
                            viewModel = appViewModel
                        )
                    }
                }
            }

        }
    }
}

/**
 * The 120.dp height is set before the status-bar inset padding, so the inset is taken out of those
 * 120.dp rather than added on top.
 */
@Composable
fun TopAppBar() {
    Row(
        modifier = Modifier
            .height(120.dp)
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(horizontal = 20.dp)
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(R.drawable.mobile_check),
            contentDescription = null,
            modifier = Modifier.size(28.dp)
        )
        // Gives a 10.dp gap between icon and title; its 55.dp height fits inside the padded row.
        Spacer(
            Modifier
            .width(10.dp)
            .height(55.dp)
        )
        Text(
            "Notifications",
            fontSize = 18.sp
        )
    }
}
