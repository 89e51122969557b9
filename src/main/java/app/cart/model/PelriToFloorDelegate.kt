/*
 * Binds an UltronFloorViewModel to a DXRootView. A component with a non-zero status is shown,
 * rendered through the base renderTemplate and recorded in the shared boundViews map. Otherwise
 * the view is hidden. Hiding keeps the view's original layout height in a view tag so that showing
 * it later can restore that height.
 */
package app.cart.model

import android.view.View
import android.view.ViewGroup
import com.taobao.tmoversea.android.R
import ultron.floor.delegate.BaseFloorDelegate
import app.common.item.Floor
import app.pipeline.DXRootView
import app.pipeline.EngineRouter

open class PelriToFloorDelegate(itemView: DXRootView, engineRouter: EngineRouter, private val boundViews: MutableMap<DXRootView, UltronFloorViewModel>, attached: Boolean = false) :
    BaseFloorDelegate(itemView, engineRouter, attached) {

    private val originHeightKey  = R.id.pelrito_root_origin_height

    private fun DXRootView.hideLayout(position: Int) {
        if (visibility != View.GONE) {
            val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                layoutParams = it
            }
            // The tag is written only on the first hide, so repeated hides keep the height from
            // before hiding, not the collapsed 0 or 1.
            if (getTag(originHeightKey) == null) {
                setTag(originHeightKey, params.height)
            }
            layoutParams.height = if(position == 0) { 1 } else { 0 }
            visibility = View.GONE
        }
    }

    private fun DXRootView.showLayout() {
        if (visibility != View.VISIBLE) {
            val savedHeight = getTag(originHeightKey)
            // If the view was never hidden, no tag exists and the current height is left
            // unchanged.
            if (savedHeight is Int) {
                layoutParams?.height = savedHeight
            }
            visibility = View.VISIBLE
        }
    }

    override fun bind(floor: Floor?, position: Int, payloads: List<Any>?) {
        val data = (floor as? UltronFloorViewModel)?.data
        if (data != null && data.status != 0) {
            rootView.showLayout()
            renderTemplate(data.data)
            boundViews[rootView] = floor as UltronFloorViewModel
        } else {
            rootView.hideLayout(position)
        }
    }
}
