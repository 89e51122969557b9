/*
 * Binds list floors that are rendered by the PelriTo template engine. registerTemplates must run
 * first: it caches templates by identifier. With that cache, getItemViewType gives a DxViewModel
 * with floorType pelrito, or an AsyncDxViewModel with floorType asyncPelrito, a fresh view type
 * tied to its template. newViewHolder later reads that type back and builds either a DxViewHolder
 * on a white background or a PelriToAdapterDelegate. Floors whose template is not cached get view
 * type 1 and a fallback holder. A DxViewHolder shows, hides and renders its template on each bind,
 * and has the operator attach or detach its root view as visibility changes.
 */
package detail.floor.pelrito

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import g.c.h.d.adapter.BaseFloorBinder
import g.c.h.d.adapter.FallbackViewHolder
import app.common.item.Floor
import app.pipeline.DXRootView
import app.pipeline.DxResult
import app.pipeline.dx.template.DxTemplateInfo
import app.config.online.JsonUtils
import com.alibaba.fastjson.JSONObject
import com.taobao.global.detail.components.dx.DxViewModel
import com.taobao.global.detail.components.dx.asyncDx.AsyncDxViewModel
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.taobao.tmoversea.android.R
import androidx.core.view.ViewCompat
import pelrito.adapter.PelriToAdapterDelegate
import app.detail.track.DisplayUtil2
import app.log.Logger
import app.platform.PlatformInfo
import app.ui.helper.ToastHelper

/**
 * 单页面列表的多类型楼层
 */
class DxFloorAdapter constructor(private val operator: PelriToOperator, private val owner: LifecycleOwner) :
    BaseFloorBinder<BaseFloorBinder.BaseFloorViewHolder>() {

    /**
     * Next view type to hand out. It starts at 2 because 1 is kept for the fallback holder, and it
     * grows by one on every call that finds a cached template.
     */
    private var nextViewType = 2
    /**
     * Maps each view type to its template and holder kind: 1 builds a DxViewHolder, 2 builds a
     * PelriToAdapterDelegate.
     */
    private val viewTypeWrappers = linkedMapOf<Int, DXTemplateItemWrapper>()

    /**
     * Templates keyed by identifier, filled by registerTemplates; a later template with the same
     * identifier replaces the earlier one.
     */
    private val templateMap = linkedMapOf<String, DxTemplateInfo>()
    /**
     * Left and right inset of the white background: 9 design units scaled by
     * DisplayUtil2.scaleToDesign and truncated to whole pixels.
     */
    private val paddingPx = DisplayUtil2.scaleToDesign(9.0F, PlatformInfo.getContext()).toInt()

    override fun getItemViewType(viewModel: Floor): Int? {
        if (viewModel is DxViewModel && viewModel.floorType == "pelrito") {
            val template = templateMap[viewModel.templateIdentifier]
            // With a cached template, the wrapper is stored under nextViewType, and the
            // post-increment returns that same key. For example, with nextViewType 2 the floor
            // gets type 2 and the next floor gets 3. Each call adds an entry, so two floors with
            // the same template still get different types. A missing template yields 1.
            return if (template != null) viewTypeWrappers.put(
                nextViewType,
                DXTemplateItemWrapper(
                    template,
                    1
                )
            ).run { nextViewType++ } else 1
        } else if (viewModel is AsyncDxViewModel && viewModel.floorType == "asyncPelrito") {
            // Same path as above, but the wrapper's kind 2 later makes newViewHolder build a
            // PelriToAdapterDelegate.
            val template = templateMap[viewModel.templateIdentifier]
            return if (template != null) viewTypeWrappers.put(
                nextViewType,
                DXTemplateItemWrapper(
                    template,
                    2
                )
            ).run { nextViewType++ } else 1
        }
        // Any other floor gets null, so this binder claims no view type for it.
        return null
    }

    override fun newViewHolder(parent: ViewGroup, viewType: Int): BaseFloorViewHolder {
        // Type 1 never has a wrapper and goes straight to the fallback holder. Any other type must
        // have come from getItemViewType, or the exception below is thrown.
        if (viewType != 1) {
            val wrapper = viewTypeWrappers[viewType]
            if (wrapper != null) {
                wrapper.run {
                    return when (type) {
                        1 -> {
                            val result = operator.createTemplateView(parent.context, wrapper.template)
                            // The !! throws if the engine returned no view for the template.
                            val rootView = result.result!!
                            // The container holds two children: a white background view added
                            // first, and the template root view drawn on top of it.
                            val backgoundContainer = ConstraintLayout(parent.context)
                                .apply {
                                    id = R.id.detail_component_dx_bg_container
                                }

                            val backgoundView = View(parent.context).apply {
                                setBackgroundColor(Color.WHITE)
                            }

                            // Size 0 with constraints to all four edges stretches the background
                            // over the whole container, inset by paddingPx on the left and right
                            // only.
                            backgoundContainer.addView(backgoundView, ConstraintLayout.LayoutParams(0, 0).apply {
                                topToTop = R.id.detail_component_dx_bg_container
                                bottomToBottom = R.id.detail_component_dx_bg_container
                                leftToLeft = R.id.detail_component_dx_bg_container
                                rightToRight = R.id.detail_component_dx_bg_container
                                leftMargin = paddingPx
                                marginStart = paddingPx
                                rightMargin = paddingPx
                                marginEnd = paddingPx
                            })

                            backgoundContainer.addView(rootView)
                            // The holder gets a new DxTemplateInfo that carries only the name,
                            // version and url of the cached template; renderTemplate compares it
                            // with the local template before rendering.
                            DxViewHolder(
                                backgoundContainer,
                                rootView,
                                operator,
                                result,
                                DxTemplateInfo().apply {
                                    name = wrapper.template.name
                                    version = wrapper.template.version
                                    url = wrapper.template.url
                                }
                            )
                        }
                        2 -> {
                            // Here the whole creation result is passed rather than its unwrapped
                            // view, together with the adapter's lifecycle owner.
                            PelriToAdapterDelegate(
                                operator.createTemplateView(
                                    parent.context,
                                    wrapper.template
                                ), operator, DxTemplateInfo().apply {
                                    name = wrapper.template.name
                                    version = wrapper.template.version
                                    url = wrapper.template.url
                                }, owner
                            )
                        }
                        else -> {
                            FallbackViewHolder.create(parent.context, parent)
                        }
                    }
                }
            }
            // Reached only when a type other than 1 has no stored wrapper.
            throw RuntimeException("ViewType: $viewType not recognized, make sure to call prepare with all template list before.")
        } else {
            return FallbackViewHolder.create(parent.context, parent)
        }
    }

    /**
     * 注册模板数据,同时放到缓存
     */
    fun registerTemplates(templateList: List<DxTemplateInfo>) {
        //加入到缓存
        templateList.forEach {
            // Every template is cached before filtering, so even templates the operator treats as
            // outdated can still be matched by getItemViewType.
            templateMap[it.identifier] = it
        }
        //过滤过期的模板信息
        val updated = operator.filterOutdatedTemplates(templateList)
        //更新模板
        if (updated.isNotEmpty()) {
            // Only the templates returned by filterOutdatedTemplates are prefetched, and nothing
            // is requested when that list is empty.
            operator.prefetchTemplates(updated)
        }
    }

    /**
     * Pairs a template with the holder kind that newViewHolder should build for its view type.
     */
    data class DXTemplateItemWrapper(
        val template: DxTemplateInfo,
        val type: Int
    )

    /**
     * Holds one template root view inside container and renders each bound DxViewModel's bizData
     * into it. It keeps the operator's attach state in step with the root view's visibility.
     */
    class DxViewHolder constructor(
        private val container: View,
        private val rootView: DXRootView,
        private val operator: PelriToOperator,
        private val dxResult: DxResult<DXRootView>?,
        private val expectTemplate: DxTemplateInfo,
        holderFlag: Boolean = false,
    ) :
        BaseFloorBinder.BaseFloorViewHolder(container, holderFlag) {
        /**
         * Last state passed to the operator. It starts false, so the first visible state triggers
         * attachRootView.
         */
        private var visible = false
        /**
         * View tag key under which the root view's height from before its first hide is kept.
         */
        private val originHeightTagKey = R.id.pelrito_root_origin_height

        init {
            // Each callback passes only the value that changed; updateVisibility reads the rest
            // from the root view.
            operator.bindLifeCycle(rootView, object : DXRootView.LifeCycle() {
                override fun onAttachedToWindow() {
                    updateVisibility(attached = true)
                }

                override fun onDetachedFromWindow() {
                    updateVisibility(attached = false)
                }

                override fun onVisibilityChanged(changedView: View, visibility: Int) {
                    updateVisibility(visibility = visibility)
                }

                override fun onWindowVisibilityChanged(visibility: Int) {
                    updateVisibility(windowVisibility = visibility)
                }

            })
        }


        override fun bind(viewModel: Floor?, index: Int, payLoad: List<Any>?) {
            // Any floor that is not a DxViewModel, or a DxViewModel without bizData, hides the
            // holder.
            val json = ((viewModel as? DxViewModel)?.bizData)
            if (json == null) {
                hideContainer(index)
            } else {
                showContainer()
                // bizData is converted to a string and parsed again into a JSONObject. Rendering
                // is skipped if parsing gives null or the holder has no DxResult.
                val data = JsonUtils.parseObject(json.toString())
                dxResult.also {
                    if (it != null && data != null) renderTemplate(it, data)
                }
            }

        }

        fun hideContainer(index: Int) {
            // Runs only when the root view is not already GONE, so repeated hides do nothing.
            if (rootView.visibility != View.GONE) {
                rootView.let {
                    // If the root view has no layout params, MATCH_PARENT by WRAP_CONTENT params
                    // are created and set, so the height can be saved and changed.
                    val layoutParams = it.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { it.layoutParams = this }
                    // Only the first hide saves the height. showContainer leaves the tag in place,
                    // so the tag keeps the original value. For example, WRAP_CONTENT (-2) is
                    // saved, a hide sets the height to 0, and a show restores -2.
                    if (it.getTag(originHeightTagKey) == null) {
                        it.setTag(originHeightTagKey, layoutParams.height)
                    }
                    // The floor at index 0 collapses to 1 pixel rather than 0.
                    it.layoutParams.height = if (index == 0) 1 else 0
                    it.visibility = View.GONE
                    container.visibility = View.GONE
                }
            }
        }

        /**
         * 显示容器并恢复原始高度
         */
        fun showContainer() {
            // Runs only when the root view is not already VISIBLE.
            if (rootView.visibility != View.VISIBLE) {
                rootView.let {
                    val holder = it.getTag(originHeightTagKey)
                    // Without a saved Int height, the current layout height is left as it is.
                    if (holder is Int) {
                        holder.also { kv ->
                            it.layoutParams?.height = kv
                        }
                    }
                    it.visibility = View.VISIBLE
                    container.visibility = View.VISIBLE
                }
            }
        }

        fun renderTemplate(dxResult: DxResult<DXRootView>, data: JSONObject): DxResult<DXRootView> {
            // 检查本地模板版本，预期最新
            val local = operator.findLocalTemplate(expectTemplate)
            if (expectTemplate != local) {
                // 期望版本模板不存在，此时不渲染
                return dxResult
            }
            // This result is returned whether or not it holds an error; bind ignores the returned
            // value.
            val result = operator.renderTemplate(dxResult, data)
            if (result.hasError()) {
                // 渲染报错：调试包以文字显示报错信息，并记录日志
                val errorMessage = "Render error: ${result.errorMessage()}"
                if (PlatformInfo.isDebug()) {
                    ToastHelper.showPlain(rootView.context, errorMessage)
                }
                Logger.log("PDP", "PelriToAdapterDelegate", errorMessage)
            }
            return result
        }

        fun updateVisibility(
            visibility: Int? = null,
            windowVisibility: Int? = null,
            attached: Boolean? = null,
        ) {
            // Values not passed in fall back to the root view's current state. For attached, that
            // is ViewCompat.isAttachedToWindow(rootView).
            val isVisible = (visibility ?: rootView.visibility) == View.VISIBLE
                    && (windowVisibility ?: rootView.windowVisibility) == View.VISIBLE
                    && (attached ?: ViewCompat.isAttachedToWindow(rootView))
            // For example, onWindowVisibilityChanged(GONE) makes isVisible false, and if the
            // holder was visible the root view is detached.
            applyVisible(isVisible)
        }

        fun applyVisible(isVisible: Boolean) {
            // The operator is called only on a change, so repeated callbacks with the same state
            // attach or detach the root view once.
            if (isVisible != visible) {
                if (isVisible) {
                    operator.attachRootView(rootView)
                } else {
                    operator.detachRootView(rootView)
                }
                visible = isVisible
            }
        }

    }
}
