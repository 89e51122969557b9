package splash.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.lifecycle.AppStateMonitor
import app.log.Logger
import app.platform.PlatformInfo
import com.alibaba.android.arouter.launcher.ARouter
import app.splash.util.SplashUtils
import g.r.j.f0.splash.fetch.HotSplashController
import com.taobao.global.splash.splash.ui.SplashUIController
import com.taobao.tmoversea.android.R

/**
 * Presenter controller for launching the app or showing splash screen.
 */
class LaunchPresenter(var listener: SplashListener?) : HotSplashController.HotSplashListener {
    var splashUi: SplashUIController? = null
        private set

    init {
        // Building a presenter registers it for hot-splash onReady callbacks.
        HotSplashController.getInstance().setListener(this)
    }

    val mainTabClassName: String
        /**
         * Get the main navigation class name.
         */
        get() = "com.taobao.global.maintab.navigator.NaviTabActivity"

    /**
     * When NaviTabActivity is on top, the existing splash UI, if any, is only told not to show.
     * Otherwise the splash route opens.
     */
    override fun onReady() {
        // DO NOT show, if the active activity is MainTab!
        if (AppStateMonitor.getInstance().getCurrentActivity() != null &&
            AppStateMonitor.getInstance().getCurrentActivity().javaClass.getName() == this.mainTabClassName
        ) {
            val splashUi = this.splashUi
            splashUi?.setShowSplash(false)
        } else {
            ARouter.getInstance().build(Uri.parse("/splash/main")).navigation()
        }
    }

    /**
     * Clear the splash listener.
     */
    fun clearListener() {
        this.listener = null
    }

    /**
     * True while the stored "introFinished" flag is false or absent.
     */
    val isIntroFinished: Boolean
        /**
         * Whether the intro still has to be shown.
         *
         * @return true if intro is not finished, false otherwise
         */
        get() = !PlatformInfo.getStorage()!!.getBoolean("introFinished", false)

    /**
     * Launch the app reaching the splash screen.
     *
     * @param activity         the calling activity
     * @param isColdBoot whether it's a cold boot
     * @return true if the intro or the splash is shown
     */
    fun launch(activity: Activity, isColdBoot: Boolean): Boolean {
        // Three outcomes. If the intro is pending, open it, finish the splash and return true. If
        // the gate refuses, build the splash UI and return true. Otherwise finish the splash and
        // return false.
        if (this.isIntroFinished) {
            this.startIntroActivity(activity)
            if (this.listener != null) {
                this.listener!!.onSplashFinished()
            }
            return true
        } else if (!SplashUtils.shouldSkipSplash(activity, isColdBoot)) {
            // Replaces any earlier splashUi. The listener passed here is not affected by a later
            // clearListener, which only nulls this presenter's field.
            this.splashUi = SplashUIController(activity, this.listener)
            // The splash is requested only on a cold boot.
            this.splashUi!!.setShowSplash(isColdBoot)
            return true
        } else {
            if (this.listener != null) {
                this.listener!!.onSplashFinished()
            }

            return false
        }
    }

    fun startIntroActivity(context: Context?) {
        Logger.info(
            "Splash", "LaunchPresenter", "START ACTIVITY: introActivity"
        )
        ARouter.getInstance().build(Uri.parse("/starter/intro")).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .withTransition(R.anim.slide_in_right, R.anim.slide_out_left).navigation(context)
    }

    /**
     * Splash listener interface for callbacks.
     */
    interface SplashListener {
        /**
         * Called when the splash is finished.
         */
        fun onSplashFinished()

        /**
         * Called when the splash is shown.
         */
        fun onSplashShown()

        /**
         * Get the splash view holder.
         */
        fun getViews(): SplashViews?

        /**
         * Called to show the splash views.
         */
        fun onSplashTimeout()

        /**
         * Called when a splash action is triggered.
         */
        fun onSplashAction(extendArgsJson: String)
    }
}
