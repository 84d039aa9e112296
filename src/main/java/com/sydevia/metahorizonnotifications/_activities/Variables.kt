package com.sydevia.metahorizonnotifications._activities

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object Variables {
    val SchemesSurface = Color(0xFFFEF7FF)
    val StaticHeadlineSmallSize = 24.sp
    val StaticBodySmallSize = 16.sp
    val StaticHeadlineSmallLineHeight = 24.sp
    val StaticHeadlineMediumLineHeight = 32.sp
}
