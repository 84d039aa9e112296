package com.sydevia.metahorizonnotifications

/**
 * Pairs a permission name with its human-readable description.
 */
data class RequiredPermission(val permission: String, val description: String)
