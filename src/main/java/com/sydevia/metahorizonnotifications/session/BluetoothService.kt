/*
 * Holds the service UUID used to find the socket, a filter for Bluetooth UUID-discovery
 * broadcasts, a lenient JSON decoder, and the read half of the stream framing that sendMessage
 * writes.
 */
package com.sydevia.metahorizonnotifications.session

import android.content.IntentFilter
import android.os.ParcelUuid

import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer

import kotlinx.serialization.json.Json

val SOCKET_UUID: ParcelUuid = ParcelUuid.fromString("1ec75ca9-f3b7-4ef1-8d13-26779a54f49b")
val BLUETOOTH_UUID_ACTION_INTENT_FILTER = IntentFilter("android.bluetooth.device.action.UUID")

/**
 * ignoreUnknownKeys lets a payload with extra fields decode instead of throwing.
 */
val defaultJson = Json { ignoreUnknownKeys = true }

// Messages are framed as a 4-byte big-endian length followed by the payload. Each stream is
// locked while a frame is written or read, so frames on one stream never interleave.
suspend fun OutputStream.sendMessage(byteArray: ByteArray) {
    synchronized(this) {
        write(ByteBuffer.allocate(4).putInt(byteArray.size).array())
        write(byteArray)
    }
}

suspend fun InputStream.readMessage(): ByteArray {
    return synchronized(this) {
        val sizeBytes = ByteArray(4)
        var headerOff = 0
        // A read may return fewer bytes than asked, so this loops until all four header bytes
        // arrive; end of stream part-way through throws EOFException.
        while (headerOff < sizeBytes.size) {
            val n = read(sizeBytes, headerOff, sizeBytes.size - headerOff)
            if (n < 0) throw EOFException()
            headerOff += n
        }
        val size = ByteBuffer.wrap(sizeBytes).int
        // A negative length can only come from a corrupt or misaligned header, so it is rejected
        // rather than read.
        if (size < 0) throw IOException("Invalid message length: $size")
        // Capacity is capped at 1024 so a large claimed size does not preallocate; a size of 10
        // starts with 10.
        val bytes = ByteArrayOutputStream(1024.coerceAtMost(size))
        val chunk = ByteArray(1024)
        var off = 0
        while (off < size) {
            // Each read asks for at most 1024 bytes and never past this frame's end, so the next
            // frame stays in the stream; a size of 2500 reads 1024, 1024, then 452.
            val n = read(chunk, 0, 1024.coerceAtMost(size - off))
            if (n < 0) throw EOFException()
            bytes.write(chunk, 0, n)
            off += n
        }
        bytes.toByteArray()
    }
}
