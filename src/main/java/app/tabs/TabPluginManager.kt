/*
 * Keeps a process-wide list of tab plugins and forwards each lifecycle call to them in
 * registration order. Plugins are never removed, so adding one twice delivers every callback to it
 * twice.
 */
package app.tabs

import android.app.Activity
import android.view.ViewGroup

object TabPluginManager {
    private val plugins = mutableListOf<TabActivityPlugin>()

    fun addPlugin(plugin: TabActivityPlugin) {
        plugins.add(plugin)
    }

    fun attachAll(activity: Activity, parent: ViewGroup) {
        plugins.forEach { it.attach(activity, parent) }
    }

    fun resumeAll() {
        plugins.forEach { it.onResume() }
    }

    fun pauseAll() {
        plugins.forEach { it.onPause() }
    }

    fun stopAll() {
        plugins.forEach { it.onStop() }
    }

    fun destroyAll() {
        plugins.forEach { it.onDestroy() }
    }
}
