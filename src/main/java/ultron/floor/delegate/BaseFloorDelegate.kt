/*
 * Base view holder that renders component data into a DXRootView through EngineRouter and tells
 * the halo engine when that view appears or disappears. Each lifecycle callback passes only the
 * value that changed to updateAppear, and the remaining conditions are read from the view itself.
 * setVisible then forwards only real changes.
 */
package ultron.floor.delegate

import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import g.c.h.d.adapter.BaseFloorBinder.BaseFloorViewHolder
import com.alibaba.fastjson.JSONObject
import app.pipeline.RenderResult
import app.pipeline.DXRootView
import app.pipeline.layout.util.DimensionUtils
import app.pipeline.EngineRouter

abstract class BaseFloorDelegate(
    val rootView: DXRootView,
    protected val engineRouter: EngineRouter,
    attached: Boolean = false
) :
    BaseFloorViewHolder(rootView, attached) {

    /**
     * The last state passed on, so onRootViewAppear and onRootViewDisappear are called only on changes.
     */
    private var visible = false

    /**
     * The listener is registered only when haloEngine is non-null; otherwise updateAppear runs only
     * when a subclass calls it.
     */
    init {
        engineRouter.haloEngine?.run {
            bindLifeCycle(rootView, object : DXRootView.LifeCycle() {

                override fun onAttachedToWindow() {
                    updateAppear(attached = true)
                }

                override fun onDetachedFromWindow() {
                    updateAppear(attached = false)
                }

                override fun onVisibilityChanged(changedView: View, visibility: Int) {
                    updateAppear(visibility = visibility)
                }


                override fun onWindowVisibilityChanged(windowVisibility: Int) {
                    updateAppear(windowVisibility = windowVisibility)
                }
            })
        }
    }

    /**
     * Renders at full screen width and height. Errors are only logged and the result is returned
     * either way, so the caller decides what to do when isError is set.
     */
    protected open fun renderTemplate(data: JSONObject?): RenderResult<DXRootView> {
        return engineRouter.renderTemplate(
            itemView.context,
            data,
            rootView,
            DimensionUtils.screenWidth(),
            DimensionUtils.screenHeight(),
            null
        )
        .apply {
            if (isError) {
                Log.e("PelriToAdapterDelegate", "Render error: ${errorMessage}")
            }
        }
    }

    /**
     * Each argument overrides the matching state of the view; a null argument means that state is
     * read from rootView instead.
     */
    protected open fun updateAppear(
        visibility: Int? = null,
        windowVisibility: Int? = null,
        attached: Boolean? = null
    ) {
        // The view counts as visible only when its visibility, its window visibility and its
        // attachment all hold. For example, onVisibilityChanged with VISIBLE while the window
        // visibility is not VISIBLE still gives false.
        val visible = (visibility ?: rootView.visibility) == View.VISIBLE
                && (windowVisibility ?: rootView.windowVisibility) == View.VISIBLE
                && (attached ?: ViewCompat.isAttachedToWindow(rootView))
        setVisible(visible)
    }

    protected open fun setVisible(visible: Boolean) {
        // Repeated callbacks with the same state call neither onRootViewAppear nor onRootViewDisappear again.
        if (visible != this.visible) {
            if (visible) {
                engineRouter.haloEngine?.onRootViewAppear(rootView)
            } else {
                engineRouter.haloEngine?.onRootViewDisappear(rootView)
            }
            this.visible = visible
        }
    }
}
