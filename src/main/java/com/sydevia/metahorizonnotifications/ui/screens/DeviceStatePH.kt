/*
 * Lists the three authorization states that choose ConnectionModal's icon and body.
 */
package com.sydevia.metahorizonnotifications.ui.screens

enum class DeviceStatePH {
	NOT_READY,
	AWAITING_AUTH,
	AUTHORIZED
}
