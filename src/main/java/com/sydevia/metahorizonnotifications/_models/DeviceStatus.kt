package com.sydevia.metahorizonnotifications._models

/**
 * Parcels keep the constant's name, so the names must stay as they are.
 */
enum class DeviceStatus {
    connected,
    supported,
    not_supported
}
