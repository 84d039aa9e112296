package com.sydevia.metahorizonnotifications._activities

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.makeText(message: CharSequence, duration: Int) {
    // this ensures that the Toast will show on the Main (UI) Thread
    println("make toast ${message}")
    // Callers may run on any dispatcher; the Toast is created and shown on Main.
    withContext(Dispatchers.Main) {
        Toast.makeText(this@makeText, message, duration).show()
    }
}
