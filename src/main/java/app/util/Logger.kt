/*
 * Logs through android.util.Log only when isEnabled in this package is true, adding a running
 * count and thread name; otherwise each method returns 0 without logging.
 */
package app.util

import android.util.Log

object Logger {
    @JvmField
    var counter = 0

    fun debug(tag: String, msg: String): Int {
        return if (isEnabled()) Log.d(tag, prefixWithThread(msg)) else 0
    }

    fun error(tag: String, msg: String): Int {
        return if (isEnabled()) Log.e(tag, prefixWithThread(msg)) else 0
    }

    fun warn(tag: String, msg: String): Int {
        return if (isEnabled()) Log.w(tag, prefixWithThread(msg)) else 0
    }

    fun prefixWithThread(msg: String): String =
        if (isEnabled()) {
            "${++counter}: [${Thread.currentThread().name}] $msg"
        } else msg
}
