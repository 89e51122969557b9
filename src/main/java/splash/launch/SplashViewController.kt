/*
 * Implements the splash listener over views that are inflated lazily into the root view. A timeout
 * inflates the image and text views on its first call, shows them, and pushes the text below the
 * status bar. The finished, shown and action callbacks hide them again, and the action callback
 * also routes to a non-empty action path. Callbacks that arrive before any timeout find no views
 * and change nothing apart from that routing.
 */
package splash.launch

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import app.splash.ui.binding.SplashStubBinding
import app.ui.helper.UiUtils2

/**
 * Controller for managing splash screen view lifecycle.
 */
open class SplashViewController(
    private val activity: Activity,
    private val rootView: ViewGroup
) : LaunchPresenter.SplashListener {
    /**
     * Stays null until the first timeout, and getViews returns it as is, so callers may see null.
     */
    private var viewHolder: SplashViews? = null
    private var topInset = 0

    override fun onSplashFinished() {
        // The null checks cover callbacks that arrive before any timeout has inflated the views.
        if (this.viewHolder != null && this.viewHolder!!.imageView != null) {
            this.viewHolder!!.imageView!!.visibility = View.GONE
        }

        if (this.viewHolder != null && this.viewHolder!!.textView != null) {
            this.viewHolder!!.textView!!.visibility = View.GONE
        }
    }

    override fun getViews(): SplashViews? = this.viewHolder

    override fun onSplashShown() {
        if (this.viewHolder != null && this.viewHolder!!.imageView != null) {
            this.viewHolder!!.imageView!!.visibility = View.GONE
        }

        if (this.viewHolder != null && this.viewHolder!!.textView != null) {
            this.viewHolder!!.textView!!.visibility = View.GONE
        }
    }

    override fun onSplashAction(action: String) {
        if (this.viewHolder != null && this.viewHolder!!.imageView != null) {
            this.viewHolder!!.imageView!!.visibility = View.GONE
        }

        if (this.viewHolder != null && this.viewHolder!!.textView != null) {
            this.viewHolder!!.textView!!.visibility = View.GONE
        }

        // An empty action only hides the views; otherwise the string is parsed as a URI and passed
        // to the router.
        if (!TextUtils.isEmpty(action)) {
            ARouter.getInstance().build(Uri.parse(action)).navigation()
        }
    }

    override fun onSplashTimeout() {
        // inflate the views
        if (this.viewHolder == null) {
            // Inflating only when no holder exists lets repeated timeouts reuse the same views.
            this.inflateViews()
        }

        if (this.viewHolder != null && this.viewHolder!!.textView != null) {
            this.viewHolder!!.textView!!.visibility = View.VISIBLE
        }

        if (this.viewHolder != null && this.viewHolder!!.imageView != null) {
            this.viewHolder!!.imageView!!.visibility = View.VISIBLE
        }

        if (this.viewHolder != null && this.viewHolder!!.textView != null) {
            // Zero marks "not computed". The value is cached so later timeouts reapply it rather
            // than adding to an already shifted margin. Example: a 24 px margin plus a 72 px
            // status bar gives 96.
            if (this.topInset == 0) {
                this.topInset =
                    ((viewHolder!!.textView!!.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                            UiUtils2.getStatusBarHeight(
                                this.viewHolder!!.textView!!
                                    .getContext()
                            )
            }

            // The margin is rewritten only when the params support margins; otherwise the cached
            // inset is computed but never applied.
            if (this.viewHolder!!.textView!!.layoutParams is ViewGroup.MarginLayoutParams) {
                val marginParams = this.viewHolder!!.textView!!
                    .layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(
                    marginParams.leftMargin,
                    this.topInset,
                    marginParams.rightMargin,
                    marginParams.bottomMargin
                )
                // Reassigning the params requests a new layout, so the changed top margin takes
                // effect.
                this.viewHolder!!.textView!!.layoutParams = marginParams
            }
        }
    }

    private fun inflateViews() {
        // inflate the views
        val binding = SplashStubBinding.inflate(
            LayoutInflater.from(this.activity), this.rootView
        )

        // Both views come from the binding, yet the callbacks still null-check each of them
        // separately.
        val views = SplashViews()
        views.imageView = binding.splashView
        views.textView = binding.splashText
        this.viewHolder = views
    }
}
