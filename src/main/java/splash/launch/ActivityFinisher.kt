/*
 * Hides the splash views through the parent on the finished, shown and action callbacks, then
 * finishes the launch activity, which is held only through a weak reference.
 */
package splash.launch

import android.app.Activity
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * SplashViewController that also finishes the launch activity when any splash event fires.
 */
class ActivityFinisher(activity: Activity, parent: ViewGroup) : SplashViewController(activity, parent) {

    private val activityRef = WeakReference(activity)

    override fun onSplashFinished() {
        super.onSplashFinished()
        finishActivity()
    }

    override fun onSplashShown() {
        super.onSplashShown()
        finishActivity()
    }

    override fun onSplashAction(action: String) {
        super.onSplashAction(action)
        finishActivity()
    }

    fun finishActivity() {
        // Skips a collected or already finishing activity, so repeated callbacks finish it once.
        if (activityRef.get() != null && activityRef.get()?.isFinishing() == false) {
            activityRef.get()?.finish()
        }
    }
}
