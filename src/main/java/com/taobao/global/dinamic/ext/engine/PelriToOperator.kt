/*
 * Wraps an AppContext engine to look up, download, create, render and bind dynamic templates, and
 * sends the outcomes to LogBridge monitoring. requestTemplate uses a local template when one with
 * the requested name exists. Otherwise it adds a one-shot FlowListener and prefetches the
 * template. The download callback, registered on the first addUpdateListener, then delivers each
 * result to every entry in updateListeners. createTemplateView and renderTemplate pass their
 * results to buildCreateViewAppMonitor, which logs from a background coroutine.
 */
package com.taobao.global.dinamic.ext.engine

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON
import app.flow.support.FlowListener
import app.flow.track.FlowTracker
import app.flow.track.TimedFlowSource
import app.pipeline.AppContext
import app.pipeline.DxResult
import app.pipeline.DXRootView as DxRootView
import app.pipeline.notification.DXNotificationListener as DownloadListener
import app.pipeline.result.FlowResult as DownloadResult
import app.pipeline.dx.template.DxTemplateInfo as DxTemplateItem
import app.log.Logger
import log.bridge.LogBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PelriToOperator(val dinamicEngine: AppContext, trackPageName: String) {


    /**
     * Listeners notified by the download callback, including requestTemplate's one-shot listeners,
     * which remove themselves once their template appears in a result.
     */
    private val updateListeners = mutableListOf<FlowListener>()
    /**
     * Ensures the engine gets one download listener per instance, so each result is delivered once
     * however many listeners are added.
     */
    private var listenerRegistered: Boolean = false

    /**
     * Callbacks for requestTemplate: onTemplateReady fires on a local match or a successful
     * download; onTemplateFailed fires when a download reports the template as failed.
     */
    interface TemplateCallback {
        fun onTemplateReady(template: DxTemplateItem)
        fun onTemplateFailed(template: DxTemplateItem)
    }

    companion object {
        private const val HOLDER_TAG = "PelriToHolder"
        private const val MONITOR_MODULE = "TMG_DINAMIC"
        private const val POINT_DOWNLOAD = "dinamicDownload"
        private const val POINT_CREATE_ERROR = "createTemplateError"
        private const val POINT_RENDER_ERROR = "renderTemplateError"
        private const val ERROR_CODE_CREATE = "450"
        private const val ERROR_CODE_RENDER = "400"
        private const val ERROR_CODE_DOWNLOAD = "500"

    }

    /**
     * Serialized by fastjson into the JSON attached to monitor events: the bizType plus the
     * template names.
     */
    class MonitorPayload(
        val bizType: String,
        val templates: List<String>
    )

    fun attachRootView(dxRootView: DxRootView) {
        dinamicEngine.attachRootView(dxRootView)
    }

    fun detachRootView(dxRootView: DxRootView) {
        dinamicEngine.detachRootView(dxRootView)
    }

    fun obtainTemplateView(context: Context, template: DxTemplateItem): DxResult<DxRootView> {
        return dinamicEngine.obtainView(context, template)
    }

    fun addUpdateListener(update: FlowListener) {
        // The flag is never reset, so removing or clearing listeners leaves the engine's download
        // listener in place.
        if (!listenerRegistered) {
            registerDownloadListener()
            listenerRegistered = true  // 标记为已注册
        }
        updateListeners.add(update)
    }

    fun removeUpdateListener(update: FlowListener) {
        updateListeners.remove(update)
    }

    fun clearUpdateListeners() {
        updateListeners.clear()
    }

    fun prefetchTemplates(templateList: List<DxTemplateItem>) {
        dinamicEngine.prefetch(templateList)
    }

    fun requestTemplate(templateList: DxTemplateItem, callBack: TemplateCallback) {
        val currentTemplate = findLocalTemplate(templateList)
        // A local hit counts only if its name equals the requested one; any other result triggers
        // a download.
        if (currentTemplate != null && currentTemplate.name == templateList.name) {
            callBack.onTemplateReady(currentTemplate)
        } else {
            val updateListener = object : FlowListener {
                override fun notifyResult(isCreate: Boolean, result: DownloadResult, list: List<DxTemplateItem>) {
                    // Results that do not name the requested template are ignored. The listener
                    // stays registered until a matching item arrives, then reports once and
                    // removes itself.
                    list.firstOrNull { it.name == templateList.name }?.let {
                        if (isCreate) {
                            callBack.onTemplateReady(it)
                        } else {
                            callBack.onTemplateFailed(it)
                        }
                        removeUpdateListener(this)
                    }
                }
            }

            // The listener is added before the prefetch so it is in place for any result that
            // prefetch produces.
            addUpdateListener(updateListener)
            prefetchTemplates(listOf(templateList))
        }
    }


    fun findLocalTemplate(dxTemplateItem: DxTemplateItem): DxTemplateItem? {
        return dinamicEngine.findTemplate(dxTemplateItem)
    }


    /**
     * Keeps input order. For example, [A, B] with only A stored locally yields [B].
     */
    fun filterOutdatedTemplates(templateList: List<DxTemplateItem>): List<DxTemplateItem> {
        val downLoadTemplates = mutableListOf<DxTemplateItem>()
        templateList.forEach {
            if (isTemplateOutdated(it)) {
                downLoadTemplates.add(it)
            }
        }
        return downLoadTemplates
    }

    fun isTemplateOutdated(dxTemplateItem: DxTemplateItem): Boolean {
        val local = findLocalTemplate(dxTemplateItem)
        // A template is outdated when nothing is stored locally or the stored copy has a different
        // name.
        return local == null || local.name != dxTemplateItem.name
    }


    /**
     * For example, bizType "x" with items named a and b gives
     * {"bizType":"x","templates":["a","b"]}.
     */
    private fun buildMonitorJson(bizType: String, payload: List<DxTemplateItem>): String {
        val templateNames = payload.map { it.name }
        return JSON.toJSONString(
            MonitorPayload(
                bizType = bizType,
                templates = templateNames
            )
        )
    }

     fun createTemplateView(context: Context, dinamicTemplate: DxTemplateItem): DxResult<DxRootView> {
        val dxResult = dinamicEngine.createView(context, dinamicTemplate)
        // Monitoring runs asynchronously, so the result returns without waiting for the log call.
        buildCreateViewAppMonitor(dxResult, POINT_CREATE_ERROR, ERROR_CODE_CREATE, "pelrito createTemplate Error,bizType=${this@PelriToOperator.dinamicEngine.bizType}")
        return dxResult;
    }

     fun renderTemplate(
        dxResult: DxResult<DxRootView>,
        jsonObject: JSONObject,
    ): DxResult<DxRootView> {
        // A null render result is replaced by the input dxResult, keeping its error and its view.
        val renderResult = dinamicEngine.render(dxResult.result, jsonObject) ?: dxResult
        buildCreateViewAppMonitor(renderResult, POINT_RENDER_ERROR, ERROR_CODE_RENDER, "pelrito RenderTemplate Error,bizType=${this@PelriToOperator.dinamicEngine.bizType}")
        return renderResult;
    }

    fun renderTemplateWithData(context: Context, template: DxTemplateItem, data: JSONObject) {
        dinamicEngine.renderWithData(context, template, data, -1, null)
    }

    fun bindWidgets(widgetList: List<TimedFlowSource>) {
        for (timedFlow in widgetList) {
            // Each widget's renderer is registered with the engine under that widget's startTime.
            dinamicEngine.bindWidget(timedFlow.startTime, timedFlow.renderer)
        }
    }

    fun bindEventHandlers(eventHandler: List<FlowTracker>) {
        eventHandler.forEach { tracker ->
            dinamicEngine.bindEventHandler(tracker.getStartTime(), EventHandlerAdapter(tracker))
        }
    }

    fun registerDownloadListener() {
        dinamicEngine.addDownloadListener(object : DownloadListener {
            override fun onNotificationListener(result: DownloadResult) {
                Logger.log("Dinamic_Ext", HOLDER_TAG, "onDownloadFinish: finish count is ${result.finishedTemplateItems.size},failed count is ${result.failedTemplateItems.size}")
                buildDownloadAppMonitor(result)
                // Finished items and the templates of update requests both count as successes. The
                // merged list is deduplicated, so finished [A] plus an update request for A
                // delivers [A].
                if (result.finishedTemplateItems.size > 0 || result.templateUpdateRequestList.size > 0) {
                    val temp = result.finishedTemplateItems.toMutableList()
                    temp.addAll(result.templateUpdateRequestList.map {
                        it.template
                    })
                    // Listeners may remove themselves while being notified
                    updateListeners.toList().forEach {
                        it.notifyResult(true, result, temp.distinct().toMutableList())
                    }
                }
                // Failures are delivered in a separate pass with isCreate false, so one result can
                // notify a listener twice: once for successes, once for failures.
                if (result.failedTemplateItems.size > 0) {
                    updateListeners.toList().forEach { it.notifyResult(false, result, result.failedTemplateItems.toMutableList()) }
                }
            }
        })
    }

    private fun buildDownloadAppMonitor(downloadResult: DownloadResult) {
        // The coroutine runs in GlobalScope on Dispatchers.Default, so logging is not tied to this
        // object's lifetime and happens after the callback returns.
        GlobalScope.launch(Dispatchers.Default) {
            // A single result can produce both events: a detailed error with code 500 naming the
            // failed templates, and a success event naming the finished ones.
            if (downloadResult.failedTemplateItems.size > 0) {
                LogBridge.logEventDetailed(MONITOR_MODULE, POINT_DOWNLOAD, ERROR_CODE_DOWNLOAD, "download error,bizType:${dinamicEngine.bizType}",
                    buildMonitorJson(dinamicEngine.bizType, downloadResult.failedTemplateItems))
            }

            if (downloadResult.finishedTemplateItems.size > 0) {
                LogBridge.logTriple(MONITOR_MODULE, POINT_DOWNLOAD, buildMonitorJson(dinamicEngine.bizType, downloadResult.finishedTemplateItems))
            }
        }
    }

    // Reports the error on failure, otherwise the rendered template as a success
    fun buildCreateViewAppMonitor(dxResult: DxResult<DxRootView>, point: String, errorCode: String, errorMsg: String) {
        // Runs off the caller's thread, like the download monitoring, so view creation and
        // rendering are not delayed by logging.
        GlobalScope.launch(Dispatchers.Default) {
            if (dxResult.hasError()) {
                // The error object itself is serialized as the event payload, alongside the point
                // and code chosen by the caller.
                LogBridge.logEventDetailed(MONITOR_MODULE, point, errorCode, errorMsg,
                    JSON.toJSONString(dxResult.error))
            } else {
                // The success event names the single template carried by the resulting view.
                LogBridge.logTriple(MONITOR_MODULE, point, buildMonitorJson(dinamicEngine.bizType, listOf(dxResult.result.dxTemplateItem)))
            }
        }
    }

    fun bindLifeCycle(dxRootView: DxRootView, lifeCycle: DxRootView.LifeCycle) {
        dinamicEngine.bindLifeCycle(dxRootView, lifeCycle)
    }

}
