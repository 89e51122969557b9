/*
 * Binds an asynchronously loaded template floor to a list view holder. bind either renders what
 * the view model's data3 LiveData already holds, or starts a fetch and observes data3 until a
 * value arrives. renderData converts the Gson payload to fastjson and then shows and renders the
 * widget, or collapses it when there is no usable data. Widget lifecycle callbacks feed
 * updateVisibility, which attaches or detaches the widget on the operator only when the combined
 * visible state flips.
 */
package pelrito.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import g.c.h.d.adapter.BaseFloorBinder.BaseFloorViewHolder
import app.common.item.Floor
import app.detail.track.JsonUtil
import app.log.Logger
import app.pipeline.DxResult
import app.pipeline.DXRootView as DxWidget
import app.pipeline.dx.template.DxTemplateInfo as DxTemplate
import app.platform.PlatformInfo
import app.ui.helper.ToastHelper
import com.alibaba.fastjson.JSONObject
import com.taobao.global.detail.components.dx.asyncDx.AsyncDxDataModel
import com.taobao.global.detail.components.dx.asyncDx.AsyncDxViewModel
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.taobao.tmoversea.android.R
import com.google.gson.JsonObject

class PelriToAdapterDelegate(
    private val dxResult: DxResult<DxWidget>,
    private val operator: PelriToOperator,
    private val expectTemplate: DxTemplate,
    private val owner: LifecycleOwner,
    hasChecker: Boolean = false
) : BaseFloorViewHolder(
    dxResult.result as View,
    hasChecker
) {
    /**
     * Last state sent to the operator; it starts false, so the first visible state triggers
     * attachRootView.
     */
    private var visible: Boolean = false
    private val dxWidget = dxResult.result as DxWidget
    /**
     * Tag key under which hide saves the layout height before collapsing; show reads it back.
     */
    private val originHeightKey = R.id.pelrito_root_origin_height

    /**
     * Removes the observer registered by the last requestData, if any.
     */
    private var removeObserver: (() -> Unit)? = null

    init {
        // Each callback passes only the value that changed, and updateVisibility reads the rest
        // from the widget's current state.
        operator.bindLifeCycle(dxWidget, object : DxWidget.LifeCycle() {
            override fun onAttachedToWindow() {
                updateVisibility(isAttach = true)
            }

            override fun onDetachedFromWindow() {
                updateVisibility(isAttach = false)
            }

            override fun onVisibilityChanged(changedView: View, visibility: Int) {
                updateVisibility(ownVisibility = visibility)
            }

            override fun onWindowVisibilityChanged(visibility: Int) {
                updateVisibility(windowVisibility = visibility)
            }
        })
    }

    fun show() {
        // The height tag is not cleared after it is restored, so later hides keep the first saved
        // height.
        if (dxWidget.visibility != View.VISIBLE) {
            dxWidget.apply {
                val height = getTag(originHeightKey)
                if (height is Int) {
                    val layoutParams = layoutParams
                    layoutParams?.height = height
                }

                visibility = View.VISIBLE
            }
        }
    }

    fun updateVisibility(
        ownVisibility: Int? = null, windowVisibility: Int? = null,
        isAttach: Boolean? = null
    ) {
        // True only when the view, its window and its attachment all agree; for example,
        // onWindowVisibilityChanged(GONE) gives false even while the widget is attached and
        // VISIBLE.
        val willVisible = (ownVisibility ?: dxWidget.visibility) == View.VISIBLE
                && (windowVisibility ?: dxWidget.windowVisibility) == View.VISIBLE
                && (isAttach ?: ViewCompat.isAttachedToWindow(dxWidget))
        setVisibleState(willVisible)
    }

    fun setVisibleState(visible: Boolean) {
        // Acts only on a change, so attach and detach calls alternate and are never repeated back
        // to back.
        if (visible != this.visible) {
            if (visible) {
                operator.attachRootView(dxWidget)
            } else {
                operator.detachRootView(dxWidget)
            }

            this.visible = visible
        }
    }

    private fun render(dxResult: DxResult<DxWidget>, dxData: JSONObject): DxResult<DxWidget> {
        val localTemplate = operator.findLocalTemplate(expectTemplate)
        // When the operator's local template differs from the expected one, the input result is
        // returned unrendered.
        if (expectTemplate != localTemplate) {
            return dxResult
        }
        val renderResult = operator.renderTemplate(dxResult, dxData)
        if (renderResult.hasError()) {
            val errorMessage = "Render error: ${renderResult.errorMessage()}"
            // The toast appears only in debug builds, while the error is logged in every build.
            if (PlatformInfo.isDebug()) {
                ToastHelper.showPlain(dxWidget.context, errorMessage)
            }
            Logger.error("PDP", "PelriToAdapterDelegate", errorMessage)
        }
        return renderResult
    }

    override fun bind(vm: Floor?, position: Int, payloads: List<Any>?) {
        // Drops the observer from a previous bind, so a recycled holder stops rendering for its
        // old item and position.
        removeObserver?.invoke()
        removeObserver = null
        if (vm is AsyncDxViewModel) {
            // With no data and no request on the model, nothing is rendered and the widget keeps
            // its current state.
            if (vm.data3.value == null) {
                ((vm.data as? AsyncDxDataModel)?.bizData as? AsyncDxDataModel.BizData)?.request?.let {
                    requestData(vm, it, position)
                }
            } else {
                renderData(vm.data3.value, position)
            }
        }
    }

    private fun renderData(
        json: JsonObject?, position: Int
    ) {
        val dxData = json?.let { JsonUtil.gsonToFastJson(it) }
        // A null payload, or a conversion result that isn't a JSONObject, collapses the widget
        // instead of rendering it.
        if (dxData is JSONObject) {
            show()
            render(dxResult, dxData)
        } else {
            hide(position)
        }
    }

    private fun requestData(
        vm: AsyncDxViewModel, request: AsyncDxDataModel.RequestApi, position: Int
    ) {
        // The fetch starts before observing; LiveData hands an observer the current value once the
        // owner is active, so an early result still renders.
        vm.fetchDxData(request)
        val liveData = vm.data3
        val observer = Observer<JsonObject?> {
            renderData(it, position)
        }
        liveData.observe(this.owner, observer)
        removeObserver = { liveData.removeObserver(observer) }
    }

    fun hide(position: Int) {
        if (dxWidget.visibility != View.GONE) {
            dxWidget.apply {
                // When the widget has no params, MATCH_PARENT by WRAP_CONTENT params are created
                // and installed, so there is always a height to save.
                val lp = layoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    layoutParams = it
                }
                if (getTag(originHeightKey) == null) {
                    setTag(originHeightKey, lp.height)
                }
                // Position 0 collapses to a height of 1 and every other position to 0.
                lp.height = if (position == 0) {
                    1
                } else {
                    0
                }
                visibility = View.GONE
            }
        }
    }

    fun refresh(vm: AsyncDxViewModel) {
        // Uses position 0, so when data3 is empty the widget collapses to a height of 1.
        renderData(vm.data3.value, 0)
    }
}
