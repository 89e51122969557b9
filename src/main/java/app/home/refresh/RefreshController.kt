/*
 * Sets up the homepage pull-to-refresh with a second-floor header and ties toolbar opacity to the
 * pull. setupRefresh must run first, because it creates the header that the pull listener animates
 * and it registers every listener. Pulling fades the toolbar and saves that opacity in alpha, and
 * the return animation fades from the saved value back to opaque. Entering the second floor hides
 * the login bar and the float layout, keeping the float layout's old visibility for onReset.
 */
package app.home.refresh

import android.content.Context
import android.view.View
import app.home.layout.HomeBinding
import app.platform.PlatformInfo
import app.ui.helper.UiUtils2
import com.taobao.global.homepage.widget.HpSwipeRefreshLayout
import com.taobao.global.homepage.widget.NestedRecyclerView
import homepage.refresh.view.SecondFloorHeaderView

class RefreshController(private val binding: HomeBinding) {
    val swipeRefreshLayout = binding.swipeLazHomepageV2
    val recyclerView = binding.recyclerLazHomepageV2
    val toolbar = binding.hpToolbar
    val floatLayout = binding.floatLayout
    val loginBarContainer = binding.hpLoginBarContainer

    /**
     * Last opacity passed to setAlpha by onPull, and -1 until the first pull happens.
     */
    private var alpha = -1f

    /**
     * Queried again on every access, not cached.
     */
    val statusBarHeight: Int
        get() {
            return UiUtils2.getStatusBarHeight(PlatformInfo.context)
        }


    private lateinit var secondFloorView: SecondFloorHeaderView
    fun setupRefresh(context: Context, refreshListener: () -> Unit) {
        swipeRefreshLayout.setToolbar(toolbar)
        swipeRefreshLayout.setCanScrollUp(object : HpSwipeRefreshLayout.CanScrollUpChecker {
            override fun canScrollUp(view: View): Boolean {
                // A refresh pull may start only when the list reports it is at its top.
                return !recyclerView.isAtTop()
            }

            override fun isCustomTarget(view: View): Boolean {
                return view is NestedRecyclerView
            }
        })
        swipeRefreshLayout.setHasSecondFloor(true)
        // The same value serves as refresh offset and height decrease, for example 153 px from
        // dpToPx plus a 72 px status bar gives 225 px.
        val targetHeightDecrease = UiUtils2.dpToPx(context, 51) + statusBarHeight
        swipeRefreshLayout.setRefreshOffset(targetHeightDecrease)
        swipeRefreshLayout.setTargetHeightDecrease(targetHeightDecrease)
        val headerView = SecondFloorHeaderView(context)
        swipeRefreshLayout.setHeaderView(headerView)
        swipeRefreshLayout.setHeaderStateChangeListener(headerView)
        // Must be assigned before setupPullListeners, since onPull calls
        // secondFloorView.setPullAnim.
        secondFloorView = headerView
        setupPullListeners()
        swipeRefreshLayout.setEnabled(true)
        swipeRefreshLayout.setOnRefreshListener(RefreshCallback(refreshListener))
    }

    private fun setupPullListeners() {
        swipeRefreshLayout.setOnPullListener(object : HpSwipeRefreshLayout.OnPullListener {
            override fun onPull(distance: Float, fromTop: Boolean) {
                // With a first distance of 200 and a pull of 50, alpha is 0.75. A pull of 300
                // gives -0.5, which clamps to 0, and any value above 1 clamps to 1.
                val alpha: Float = 1f - distance / swipeRefreshLayout.getFirstDistance()
                if (alpha in 0.0..1.0) {
                    toolbar.setAlpha(alpha)
                    setAlpha(alpha)
                } else if (alpha > 1f) {
                    toolbar.setAlpha(1f)
                    setAlpha(1f)
                } else {
                    toolbar.setAlpha(0f)
                    setAlpha(0f)
                }
                // The unclamped ratio goes to the header, so pulls past the first distance give
                // values above 1, for example 1.5.
                secondFloorView.setPullAnim(distance / swipeRefreshLayout.getFirstDistance())
            }
        })

        swipeRefreshLayout.setOnAnimateOffsetToStartPositionListener(object : HpSwipeRefreshLayout.OnOffsetAnimateListener {
            override fun onOffsetChanged(progress: Float) {
                // Interpolates from the saved alpha to 1. With alpha 0.25 and progress 0.5 this
                // gives 0.625, and before any pull (alpha -1) the same progress gives 0.
                toolbar.setAlpha(alpha + progress * (1 - alpha))
            }
        })

        swipeRefreshLayout.setOnStartSecondFloorListener(object : HpSwipeRefreshLayout.OnSecondFloorListener {
            override fun onSecondFloor() {
                if (loginBarContainer.visibility == View.VISIBLE) {
                    loginBarContainer.visibility = View.INVISIBLE
                }
                // Saved before hiding so that onReset can put the float layout back as it was.
                floatVisibility = floatLayout.visibility
                if (floatLayout.visibility == View.VISIBLE) {
                    floatLayout.visibility = View.INVISIBLE
                }
            }
        })

        swipeRefreshLayout.setOnResetListener(object : HpSwipeRefreshLayout.OnResetListener {
            override fun onReset() {
                toolbar.setAlpha(1f)
                // Restores only the float layout, not the login bar. If no second floor was
                // entered, this applies the GONE default.
                binding.floatLayout.visibility = floatVisibility
            }
        })
    }

    /**
     * GONE until onSecondFloor records the real visibility.
     */
    private var floatVisibility = View.GONE

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }
}
