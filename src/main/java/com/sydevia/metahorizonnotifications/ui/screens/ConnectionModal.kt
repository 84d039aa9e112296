/*
 * Shows a device's connection flow in a bottom sheet: a header row with the device name and a
 * round status icon, then a body chosen by the device's authState. The icon and the body both
 * branch on the same authState, so each of the three states gets a matching icon and screen. The
 * caller owns all state, and the sheet only forwards refreshing, code and the callbacks to the
 * body for the current state.
 */
package com.sydevia.metahorizonnotifications.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications._activities.Variables

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectionModal(
	device: DevicePH,
	refreshing: Boolean,
	goToNotifications: () -> Unit,
	code: String = "",
	onCodeAction: (Boolean) -> Unit,
	refreshDevice: () -> Unit,
	onDismissRequest: () -> Unit
) {
	// Skipping the partially expanded state makes the sheet open straight to full height.
	val sheetState = rememberModalBottomSheetState(
		skipPartiallyExpanded = true
	)

	// A swipe down or a tap outside calls onDismissRequest, and the sheet stays shown until the
	// caller stops composing it.
	ModalBottomSheet(
		onDismissRequest = onDismissRequest,
		sheetState = sheetState
	) {
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
			modifier = Modifier
				.padding(horizontal = 32.dp, vertical = 64.dp)
		) {
			Row(
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.Start,
				modifier = Modifier
			) {
				Text(
					text = device.name,
					fontSize = Variables.staticHeadlineSmallSize
				)

				// The weighted spacer takes all leftover width, which pushes the status icon to
				// the row's right edge.
				Spacer(modifier = Modifier.weight(1f))

				Box(
					contentAlignment = Alignment.Center,
					modifier = Modifier
						.clip(CircleShape)
						.size(36.dp)
						.background(MaterialTheme.colorScheme.primaryContainer)
				) {
					// This when is used as a value and has no else branch, so a new DeviceStatePH
					// value will not compile here until it gets an icon.
					val icon = when(device.authState) {
						DeviceStatePH.NOT_READY -> painterResource(id = R.drawable.error_24dp_e3e3e3_fill1_wght400_grad0_opsz24)
						DeviceStatePH.AWAITING_AUTH -> painterResource(id = R.drawable.check_24dp_e3e3e3_fill0_wght400_grad0_opsz24)
						DeviceStatePH.AUTHORIZED -> painterResource(id = R.drawable.link)
					}

					Icon(
						painter = icon,
						contentDescription = ""
					)
				}
			}

			Spacer(modifier = Modifier.height(10.dp))

			// modal screens for handling authorization
			when(device.authState) {
				// Each branch passes only what its screen uses. For example, code and onCodeAction
				// reach a screen only while the device is AWAITING_AUTH.
				DeviceStatePH.NOT_READY -> {
					ConnectionModalDeviceNotReady (refreshing = refreshing, refreshDevice = refreshDevice)
				}
				DeviceStatePH.AWAITING_AUTH -> {
					ConnectionModalDeviceAwaitingAuth (code = code, onCodeAction = onCodeAction)
				}
				DeviceStatePH.AUTHORIZED -> {
					ConnectionModalDeviceAuthorized (goToNotifications = goToNotifications)
				}
			}
		}
	}
}

@Preview
@Composable
fun ConnectionModalPreview() {
}
