package com.sydevia.metahorizonnotifications

/**
 * Pairs a permission name with its human-readable label.
 */
data class RequiredPermission(val permission: String, val label: String)
