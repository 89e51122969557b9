/*
 * Reads a whole bundled asset into memory and returns it as bytes, or logs and returns null when
 * opening or reading throws an IOException. The suspend variant runs the same read on the IO
 * dispatcher, so callers on the main thread don't block.
 */
package com.taobao.global.detail.utils

import android.content.Context
import app.log.Logger
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AssetsUtil {
    fun readAsset(context: Context, name: String): ByteArray? {
        var stream: InputStream? = null
        return try {
            stream = context.assets.open(name)
            stream.readBytes()
        } catch (e: IOException) {
            Logger.debug("asset", "failed $e")
            null
        } finally {
            // Closes the stream on success and failure alike; it is still null if open itself
            // threw.
            stream?.close()
        }
    }

    suspend fun readAssetBlock(context: Context, name: String): ByteArray? {
        return withContext(Dispatchers.IO) {
            readAsset(context, name)
        }
    }
}
