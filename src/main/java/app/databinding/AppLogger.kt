/*
 * Forwards tagged messages to android.util.Log, returning Log's result; with DebugConfig enabled,
 * messages get a running count and thread name, and wtf throws instead of logging.
 */
package app.databinding

import android.util.Log

object AppLogger {
    @JvmField
    var counter = 0

    fun debug(tag: String, msg: String): Int = Log.d(tag, prefixWithThread(msg))

    fun error(tag: String, msg: String): Int = Log.e(tag, prefixWithThread(msg))

    fun info(tag: String, msg: String): Int = Log.i(tag, prefixWithThread(msg))

    fun verbose(tag: String, msg: String): Int = Log.v(tag, prefixWithThread(msg))

    /**
     * The counter rises before use, so the third prefixed message on the main thread reads "3:
     * [main] msg".
     */
    fun prefixWithThread(msg: String): String =
        if (DebugConfig.isEnabled()) {
            "${++counter}: [${Thread.currentThread().name}] $msg"
        } else msg

    fun wtf(tag: String, msg: String): Int {
        if (DebugConfig.isEnabled()) {
            throw RuntimeException(msg)
        }
        return Log.wtf(tag, prefixWithThread(msg))
    }
}
