/*
 * Shows a bottom-sheet dialog whose body is a template view rendered from JSON passed in a
 * "popPageParams" argument. onAttach parses the arguments, seeds viewModel.currentParams from
 * "data", starts a data request from "request" and a template check from "dxTemplate". Both paths
 * end in tryRender, which draws only once the locally found template's identifier equals the
 * expected one. The first successful pass creates and fills the view, and later passes rebind data
 * through update. show builds the arguments, and onStart registers for voucher events, blocks
 * dragging and retries the render.
 */
package com.taobao.global.detail.components.dx.popup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.log.Logger
import app.platform.PlatformInfo as Platform
import app.ui.helper.FragmentHelper
import app.flow.support.FlowListener
import app.pdp.voucher.VoucherCollector
import detail.binding.DxPopupBinding
import app.detail.track.JsonUtil
import app.pipeline.DxResult as RenderResult
import app.pipeline.DXRootView as TemplateRootView
import app.pipeline.result.FlowResult as DownloadResult
import app.pipeline.dx.template.DxTemplateInfo as TemplateItem
import com.alibaba.fastjson.JSONObject
import com.alibaba.global.detail.components.voucher.VoucherCollectV2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.taobao.global.detail.ui.TmgProductDetailActivity
import com.taobao.global.detail.widget.TitleFloatingDialog
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.taobao.tmoversea.android.R
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

// 弹窗组件
class DxPopup : TitleFloatingDialog() {
    /**
     * Taken from the hosting TmgProductDetailActivity. While it is null, fetchTemplate skips
     * template work and tryRender and update do nothing.
     */
    private var pelriToOperator: PelriToOperator? = null
    /**
     * Parsed in onAttach and supplies the "data", "request" and "dxTemplate" objects.
     */
    private var popPageParams: JsonObject? = null // 接口业务参数
    private var title: String? = null // 标题

    /**
     * Both lateinit fields are created in onAttach, so any access before that throws.
     */
    private lateinit var viewModel: DxPopupViewModel
    private lateinit var expectTemplateItem: TemplateItem // 模板信息

    private var container: ScrollView? = null

    /**
     * Set on the first render pass and reused by update for every later rebind.
     */
    private var createView: RenderResult<TemplateRootView>? = null // 模板创建
    private var dxRootViewResult: RenderResult<TemplateRootView>? = null // 绑定数据后的dx根视图

    /**
     * Switches tryRender from first-time creation to update. It is set only after a view has been
     * added to the container.
     */
    private val rendered = AtomicBoolean(false)

    override fun getTitleText(): String = title ?: ""

    /**
     * Binds the layout to this fragment's lifecycle and view model, keeps the ScrollView that
     * receives the rendered template, and fills pelriToOperator if onAttach found none.
     */
    override fun inflateContentView(): View {
        val binding =
            DataBindingUtil.inflate<DxPopupBinding>(
                LayoutInflater.from(
                    context
                ), R.layout.detail_dx_popup, null, false
            )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        container = binding.root.findViewById(R.id.container)

        if (pelriToOperator == null) {
            pelriToOperator = (activity as? TmgProductDetailActivity)?.pelriToOperator
        }
        return binding.root
    }

    /**
     * Each attach replaces the view model and template item and starts both loads again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? TmgProductDetailActivity)?.let {
            pelriToOperator = it.pelriToOperator
        }
        arguments?.let {
            this.popPageParams =
                Gson().fromJson(it.getString("popPageParams"), JsonObject::class.java)
            this.title = it.getString("title")
        }
        viewModel = DxPopupViewModel()
        expectTemplateItem = TemplateItem()
        // Without popPageParams neither the data request nor the template check runs.
        popPageParams?.let {
            val dataJson = it.get("data")
            // A "data" value that is not an object is ignored, and currentParams stays null until
            // the request returns.
            if (dataJson is JsonObject) {
                viewModel.currentParams = dataJson
            }
            this.fetchData(it)
            this.fetchTemplate(it)
        }
    }

    /**
     * Registration lasts from onStart to onStop. The tryRender call covers data or a template that
     * became ready while the popup was stopped.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        this.closeDrag()
        tryRender()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDetach() {
        viewModel.data.removeObservers(this)
        super.onDetach()
    }

    /**
     * EventBus delivers each VoucherCollectV2 event here, and it is passed to VoucherCollector
     * with the popup's current data.
     */
    @Subscribe
    fun handleVoucherState(result: VoucherCollectV2) {
        VoucherCollector.collectVoucher(
            result,
            Platform.getContext(),
            viewModel.currentParams,
            this
        )
    }

    /**
     * Loads with the "request" object. Each new value that differs from currentParams is merged in
     * and triggers a re-render.
     */
    private fun fetchData(it: JsonObject) {
        val reqJson = it.get("request")
        if (reqJson is JsonObject) {
            viewModel.load(reqJson)
            viewModel.data.observe(this) {
                if (it is JsonObject && it != viewModel.currentParams) {
                    // 已有数据时按 key 合并新数据
                    if (viewModel.currentParams != null) {
                        // New keys overwrite same-named ones, so current {a:1,b:2} plus new
                        // {b:3,c:4} gives {a:1,b:3,c:4}.
                        it.keySet().forEach { key ->
                            viewModel.currentParams!!.add(key, it.get(key))
                        }
                    } else {
                        viewModel.currentParams = it
                    }
                    tryRender()
                }
            }
        }
    }

    /**
     * name, version and url must all be present primitives in "dxTemplate", or the
     * getAsJsonPrimitive chains fail.
     */
    private fun fetchTemplate(it: JsonObject) {
        val dxTemplateJson = it.get("dxTemplate")
        if (dxTemplateJson is JsonObject) {
            expectTemplateItem.name = dxTemplateJson.getAsJsonPrimitive("name").asString
            expectTemplateItem.version = dxTemplateJson.getAsJsonPrimitive("version").asLong
            expectTemplateItem.url = dxTemplateJson.getAsJsonPrimitive("url").asString
            pelriToOperator?.let { operator ->
                val currentTemplateItem = operator.findLocalTemplate(expectTemplateItem)
                // A download and listener are set up only when the local copy's identifier differs
                // from the expected one.
                if (expectTemplateItem.identifier != currentTemplateItem?.identifier) {
                    operator.prefetchTemplates(listOf(expectTemplateItem))
                    // The weak reference keeps the listener from holding this popup alive, and the
                    // isAdded check skips rendering into a detached fragment.
                    val popupRef = WeakReference(this)
                    operator.addUpdateListener(object : FlowListener {
                        override fun notifyResult(success: Boolean, result: DownloadResult, list: List<TemplateItem>) {
                            if (success) {
                                popupRef.get()?.takeIf { it.isAdded }?.tryRender()
                            } else {
                                Logger.warn(
                                    "PDP",
                                    "DxPopup",
                                    "download popup templates failed."
                                )
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Returns early until the local template matches. On the first pass it creates the view,
     * renders the data and swaps it into the container; after that it delegates to update.
     */
    fun tryRender() {
        val operator = pelriToOperator ?: return
        val currentTemplateItem = operator.findLocalTemplate(expectTemplateItem)
        // 本地模板与期望模板不一致时不渲染
        if (expectTemplateItem.identifier != currentTemplateItem?.identifier) {
            return
        }
        if (!rendered.get()) {
            createView = operator.createTemplateView(Platform.getContext(), expectTemplateItem)
            val data = viewModel.currentParams
            val jsonObj: JSONObject? =
                if (data != null) JsonUtil.gsonToFastJson(data) else null
            // Without data or a created view nothing is shown and rendered stays false, so a later
            // call retries creation.
            if (jsonObj != null && createView != null) {
                dxRootViewResult = operator.renderTemplate(createView!!, jsonObj)
                container?.removeAllViews()
                container?.addView(dxRootViewResult!!.result)
                rendered.set(true)
            }
        } else {
            update()
        }
    }

    /**
     * Re-renders currentParams into the view made on the first pass. Before that pass createView
     * is null and nothing happens.
     */
    fun update() {
        pelriToOperator?.let { operator ->
            val data = viewModel.currentParams
            val jsonObj: JSONObject? =
                if (data != null) JsonUtil.gsonToFastJson(data) else null
            if (jsonObj != null && createView != null) {
                dxRootViewResult = operator.renderTemplate(createView!!, jsonObj)
                container?.invalidate()
            }
        }
    }

    // 关闭底部弹窗的下拉拖动功能
    private fun closeDrag() {
        val dialog = this.dialog
        // If the dialog or this material bottom-sheet view is absent, dragging stays enabled.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).let {
                it.addBottomSheetCallback(DragStateCallback(it))
            }
        }
    }

    companion object {
        const val TAG = "DxPopup"

        /**
         * Stores the JSON and title as the strings onAttach reads back. A failure to show is
         * logged, and the fragment is returned anyway.
         */
        fun show(activity: AppCompatActivity, data: JsonObject, s: String?): DxPopup {
            val popupFragment = DxPopup()
            val args = Bundle()
            args.putString("popPageParams", Gson().toJson(data))
            args.putString("title", s)
            popupFragment.arguments = args
            try {
                FragmentHelper.showFragment(activity, popupFragment, TAG)
            } catch (e: Exception) {
                Logger.error(
                    "PDP", TAG, "show dx fragment error: ", e
                )
            }
            return popupFragment
        }
    }
}
