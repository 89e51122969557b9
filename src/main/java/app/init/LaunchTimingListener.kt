/*
 * Stamps launch timing from the tab activity lifecycle using SystemClock.elapsedRealtime, which
 * keeps counting through deep sleep and ignores wall-clock changes.
 */
package app.init

import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import app.tabs.TabActivityPlugin
import com.taobao.global.launcher.TimeWatcher

class LaunchTimingListener : TabActivityPlugin {
    override fun onResume() {
        // Each resume records a fresh launch time before reporting, so the report sees that latest
        // stamp.
        TimeWatcher.recordLaunchTime(SystemClock.elapsedRealtime())
        TimeWatcher.reportLaunch()
    }

    override fun onDestroy() {
        TimeWatcher.recordLaunchTime(SystemClock.elapsedRealtime())
    }

    override fun attach(activity: Activity, rootView: ViewGroup) {
        TimeWatcher.recordCreateTime(SystemClock.elapsedRealtime())
    }

    override fun onPause() {

    }

    override fun onStop() {

    }
}
