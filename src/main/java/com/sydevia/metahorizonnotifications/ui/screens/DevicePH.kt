/*
 * Holds the name and authorization state that ConnectionModal reads.
 */
package com.sydevia.metahorizonnotifications.ui.screens

class DevicePH(
	val name: String,
	val authState: DeviceStatePH
)
