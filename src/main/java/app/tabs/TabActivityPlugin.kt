package app.tabs

import android.app.Activity
import android.view.ViewGroup

interface TabActivityPlugin {
    /**
     * Parent may be null here, though the manager always passes a view.
     */
    fun attach(activity: Activity, parent: ViewGroup?)
    fun onResume()
    fun onPause()
    fun onDestroy()
    fun onStop()
}
