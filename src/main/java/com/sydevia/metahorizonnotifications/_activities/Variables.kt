/*
 * Shared Compose styling constants: one fully opaque surface color, plus text sizes and line
 * heights in sp.
 */
package com.sydevia.metahorizonnotifications._activities

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object Variables {
    val SchemesSurface = Color(0xFFFEF7FF)
    val staticHeadlineSmallSize = 24.sp
    val staticBodySmallSize = 16.sp
    val staticHeadlineSmallLineHeight = 24.sp
    val staticHeadlineMediumLineHeight = 32.sp
}
