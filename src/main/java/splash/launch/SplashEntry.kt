package splash.launch

import android.app.Activity
import android.view.ViewGroup
import app.splash.util.SplashUtils
import app.tabs.TabActivityPlugin
import app.utils.BootUtils

/**
 * Entry controller that initiates splash launch flow.
 */
class SplashEntry : TabActivityPlugin {
    private var presenter: LaunchPresenter? = null

    override fun onResume() {
        // A sync of the splash materials is scheduled on every resume of the tab activity.
        SplashUtils.scheduleSplash()
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onStop() {
        // After stop, launch() on this presenter no longer calls onSplashFinished.
        if (this.presenter != null) {
            this.presenter!!.clearListener()
        }
    }

    override fun attach(activity: Activity, rootView: ViewGroup) {
        // Each attach builds a fresh presenter, which registers itself with HotSplashController
        // again.
        this.presenter = LaunchPresenter(SplashViewController(activity, rootView))
        this.presenter!!.launch(activity, BootUtils.refreshColdBoot(false))
    }
}
