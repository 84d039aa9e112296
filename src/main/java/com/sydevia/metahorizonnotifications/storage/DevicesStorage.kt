package com.sydevia.metahorizonnotifications.storage

import java.io.File

import kotlinx.coroutines.flow.Flow

/**
 * Reads are an observed Flow; writes and removal are suspend calls.
 */
interface DevicesStorage {
  // Observe the config of the authenticated device
  fun getAuthenticatedDevice(): Flow<AuthenticatedDevice?>

  // Update the config of authenticated device
  suspend fun setAuthenticatedDevice(deviceAuth: AuthenticatedDevice)

  // Remove the config of this device
  suspend fun removeAuthenticatedDevice(file: File)
}
