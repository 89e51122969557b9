/*
 * Base for page data managers: it owns the DMContext that holds the page data and routes component
 * linkage either to matching local rules or to a subclass request. dispatchLinkage asks RulesUtil
 * for subscribe rules that match the component. If any match, they are applied to the data source
 * and the view model is refreshed; otherwise onLinkageRequest runs. bindViewModel must be called
 * with a non-null view model before any path that reaches refreshData.
 */
package app.cart.base

import android.content.Context
import app.cart.model.UltronDataParser
import app.config.online.RulesUtil
import app.event.TradeEvent
import com.taobao.android.ultron.common.utils.UnifyLog
import com.taobao.android.ultron.datamodel.AbsRequestCallback
import com.taobao.android.ultron.datamodel.imp.DMContext
import com.alibaba.android.halo.base.HaloBaseSDK
import com.alibaba.android.halo.base.config.HaloConfig
import com.alibaba.fastjson.JSONObject
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel
import com.taobao.android.ultron.common.model.IDMComponent

/**
 * currentUserId goes straight to DMContext, and context is read from haloSDK once, at
 * construction.
 */
abstract class BaseDataManager(protected val haloSDK: HaloBaseSDK, currentUserId: Boolean) {
    protected var context: Context
    open var viewModel: PagedFloorContainerViewModel? = null
    /**
     * Subclasses may replace it through the protected setter; primaryDataSource and structure read
     * whichever context is current.
     */
    var dataSource: DMContext
        protected set
    var haloConfig: HaloConfig? = null
    var linkage: ComponentLists? = null

    init {
        JSONObject()
        context = haloSDK.context
        dataSource = DMContext(currentUserId)
        UltronDataParser(dataSource)
    }

    /**
     * 刷新数据的方法
     */
    open fun refreshData() {
        // Throws if no view model has been bound.
        viewModel!!.refresh()
    }

    /**
     * 处理事件联动
     */
    open fun handleLinkage(component: IDMComponent?, event: TradeEvent) {
        // Dispatches with clearExposure false and with no callback or extra payload.
        dispatchLinkage(component, event, false, null, null)
    }

    /**
     * 分发联动事件
     *
     * @param component     组件
     * @param event         事件
     */
    open fun dispatchLinkage(
        component: IDMComponent?,
        event: TradeEvent?,
        clearExposure: Boolean,
        callback: AbsRequestCallback?,
        extra: Any?
    ) {
        // When rules match, the change is handled locally and no request is made; with no rules, a
        // null component does nothing.
        val rules = RulesUtil.getMatchingSubscribeRules(component)
        if (!rules.isEmpty()) {
            val dataSource = dataSource
            RulesUtil.applyTriggers(dataSource, rules)
            refreshData()
        } else {
            if (component != null) {
                UnifyLog.e("BaseDataManager", "respondToLinkage", "开始请求")
                onLinkageRequest(component, event, clearExposure, callback, extra)
            }
        }
    }

    abstract fun onComponentEvent(component: IDMComponent?, event: TradeEvent?)

    /**
     * 处理需要请求的事件联动
     */
    abstract fun onLinkageRequest(
        component: IDMComponent?,
        event: TradeEvent?,
        clearExposure: Boolean,
        callback: AbsRequestCallback?,
        extra: Any?
    )

    /**
     * Returns the same object as dataSource, so it is non-null in practice despite the nullable
     * type.
     */
    val primaryDataSource: DMContext?
        get() = dataSource

    /**
     * The page structure (hierarchy) of the last parsed response.
     */
    val structure: com.alibaba.fastjson.JSONObject?
        get() = dataSource.structure

    open fun bindViewModel(viewModel: PagedFloorContainerViewModel?) {
        this.viewModel = viewModel
        // The rules are applied again each time a view model is bound.
        RulesUtil.applyRules(dataSource)
    }
}
