package com.sydevia.metahorizonnotifications

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes on the IO dispatcher and returns null for empty, undecodable or throwing input instead
 * of failing.
 */
suspend fun ByteArray.toImageBitmap(): ImageBitmap? = withContext(Dispatchers.IO) {
    try {
        val bitmap = BitmapFactory.decodeByteArray(this@toImageBitmap, 0, this@toImageBitmap.size)
        bitmap?.asImageBitmap()
    } catch (e: Exception) {
        null
    }
}
