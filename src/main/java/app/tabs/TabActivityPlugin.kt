/*
 * Lifecycle callbacks that TabPluginManager forwards to each registered plugin.
 */
package app.tabs

import android.app.Activity
import android.view.ViewGroup

interface TabActivityPlugin {
    fun attach(activity: Activity, parent: ViewGroup)
    fun onResume()
    fun onPause()
    fun onDestroy()
    fun onStop()
}
