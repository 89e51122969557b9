/*
 * Reports session start and traffic activity once the given lifecycle reaches STARTED. Both calls
 * run off the main thread on the default dispatcher.
 */
package com.taobao.global.maintab.util

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import analytics.bridge.AnalyticsBridge
import traffic.active.TrafficSdk

fun trackOnStarter(isColdBoot: Boolean, scope: LifecycleCoroutineScope) {
    // launchWhenStarted holds the block until the owner is STARTED and cancels it when the scope
    // is destroyed.
    scope.launchWhenStarted {
        withContext(Dispatchers.Default) {
            // The session hit is sent before the traffic active event, in that order on one
            // coroutine.
            trackSessionStart(isColdBoot)
            TrafficSdk.getInstance().trackActiveEvent()
        }
    }
}

fun trackSessionStart(isFromSavedInstance: Boolean) {
    sendSessionStart(isFromSavedInstance)
}

fun sendSessionStart(isFromSavedInstance: Boolean) {
    // For example, true gives "coldStart" and false gives "hotStart".
    val startType = if (isFromSavedInstance) "coldStart" else "hotStart"
    val properties = HashMap<String, String>(1)
    properties["_start_type"] = startType
    AnalyticsBridge.sendPropertiesHit(
        2345,
        "Usertrack Traffic Session Start",
        "/amkt.conv.mobile_session_start",
        properties
    )
}
