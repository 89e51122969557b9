/*
 * Reports the stored detail-page count as a metric and resets it. Example: a stored 5 logs 5.0 and
 * writes 0, while a stored 0 or a missing key logs nothing.
 */
@file:JvmName("PdpStatsReporter")

package app.detail

import android.content.Context
import app.platform.PlatformInfo
import log.bridge.LogBridge

fun reportPageCount(context: Context, config: Any) {
    val sp = PlatformInfo.getSharedPreferences("pdp_storage", Context.MODE_PRIVATE)
    val pageCount = sp.getInt("page_count", 0)
    if (pageCount > 0) {
        LogBridge.logMetric("PDP", "pdp_page_count", pageCount.toDouble())
        // apply writes in the background, so the reset is not on disk when this returns.
        sp.edit().putInt("page_count", 0).apply()
    }
}
