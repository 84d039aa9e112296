/*
 * Checks the framing helpers: messages written with sendMessage into one buffer must come back
 * whole and in order from readMessage. Input that ends mid-frame, or that starts with four bytes
 * of -1, must throw instead of yielding bytes.
 */
package com.sydevia.metahorizonnotifications.session

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BluetoothServiceTest {
    @Test
    fun framesAreReadBackOneByOne() = runBlocking {
        val out = ByteArrayOutputStream()
        // it.toByte() wraps every 256, so the 3000 bytes differ by position, and a chunk read out
        // of place fails the comparison.
        val long = ByteArray(3000) { it.toByte() }
        out.sendMessage("hello".toByteArray())
        out.sendMessage(long)
        val input = ByteArrayInputStream(out.toByteArray())
        assertArrayEquals("hello".toByteArray(), input.readMessage())
        assertArrayEquals(long, input.readMessage())
    }

    @Test
    fun brokenFramesAreRefused() {
        val truncated = ByteArrayOutputStream().apply { runBlocking { sendMessage(ByteArray(10)) } }.toByteArray().copyOf(8)
        assertThrows(EOFException::class.java) { runBlocking { ByteArrayInputStream(truncated).readMessage() } }
        val negative = byteArrayOf(-1, -1, -1, -1)
        assertThrows(IOException::class.java) { runBlocking { ByteArrayInputStream(negative).readMessage() } }
    }
}
