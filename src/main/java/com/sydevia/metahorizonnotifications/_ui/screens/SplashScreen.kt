/*
 * Declares two composables: a splash screen that draws only an empty full-screen Scaffold, and a
 * 120 dp Material 3 Expressive loading indicator that morphs between custom polygon shapes.
 */
package com.sydevia.metahorizonnotifications._ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.RoundedPolygon
import androidx.graphics.shapes.circle
import androidx.graphics.shapes.star

@Composable
fun SplashScreen() {
    Scaffold(
        modifier = Modifier.fillMaxSize()
    ) {
    }
}


@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun LoadingPreview() {
    // The indicator animates through the listed polygons in order: a 12-point star with slightly
    // rounded, smoothed corners, then a circle.
    LoadingIndicator(
        modifier = Modifier.size(120.dp),
        polygons = listOf(
            RoundedPolygon.star(12, radius = 0.65f, rounding = CornerRounding(0.055f,0.90f)),
            RoundedPolygon.circle()
        )
    )
}
