/*
 * Holds one Halo floor-container session: the context, the container, the data engine, the event
 * center and the HaloFloorContainer core. Registration calls for view models, factories, event
 * parsers and callbacks are forwarded to the core, and each is a no-op while sdkCore is null.
 * Declaration order matters, because the container is attached to the lifecycle first, then
 * eventCenter is created, then createCore binds events with it. Render outcomes go to the
 * DelegateListener callback. destroy or scheduleDestroy sends a single halo_sdk_usage tracking
 * event, built from trackParams, and marks it as a failure or a success.
 */
package com.alibaba.android.halo.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.halo.base.config.HaloConfig
import app.cart.base.BaseDataManager
import com.alibaba.android.halo.base.dx.callback.EventCallback
import com.alibaba.android.halo.base.dx.parser.ContextEventParser
import com.alibaba.android.halo.base.dx.parser.EventParser
import app.event.BaseEventHandler
import app.halo.floor.DelegateListener
import app.halo.floor.HaloFloorContainer
import app.halo.floor.HaloTrackInfo
import app.event.BaseTradeEventListener
import app.event.ComponentEvent
import app.track.TrackParamsProvider
import com.alibaba.global.GlobalEngine
import com.alibaba.global.floorcontainer.widget.FloorContainerView
import com.alibaba.global.util.TrackParams

open class HaloBaseSDK(context: Context, floorContainer: FloorContainerView, dxBizType: String) {
    /**
     * Without an explicit biz type, "demo" is passed on to createCore.
     */
    constructor(context: Context, floorContainer: FloorContainerView) : this(context, floorContainer, "demo")

    var context: Context = context
        private set
    var floorContainer: FloorContainerView = floorContainer
        private set
    /**
     * Read only by the init block, which passes it to createCore.
     */
    private var dxBizType: String = dxBizType
    /**
     * While engine is null, Component.bind gives view models a null config and null global data,
     * and applyConfig has no effect.
     */
    var engine: BaseDataManager? = null
    var sdkCore: HaloFloorContainer? = null

    open var pageInfo: TrackParamsProvider? = null
    open var callback: DelegateListener? = null

    /**
     * The setter stores the value before rebinding, so a renderer assigned after construction
     * still reaches the core's events.
     */
    open var renderer: ComponentEvent? = null
        set(value) {
            field = value
            sdkCore?.bindEvents(eventCenter, value)
        }

    // Set once the usage has been reported; later reports are skipped.
    @Volatile
    var isDestroyed: Boolean = false

    val trackParams = HaloTrackInfo(this)

    /**
     * Main-thread handler, created on first use by destroy or scheduleDestroy; the delayed success
     * report runs on it.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    init {
        if (this.context is LifecycleOwner) {
            (this.context as LifecycleOwner).lifecycle.addObserver(this.floorContainer as LifecycleObserver)
        }
    }

    /**
     * Must stay above the init that calls createCore: initializers run in declaration order, and
     * bindRenderer would otherwise pass a null eventCenter.
     */
    var eventCenter: BaseEventHandler? = BaseEventHandler(this)
        private set

    init {
        createCore(this.dxBizType)
    }

    fun setPageUrl(sdkPageUrl: String) {
        trackParams.pageUrl = sdkPageUrl
    }

    fun setScenarioCode(scenarioCode: String) {
        trackParams.scenarioCode = scenarioCode
    }

    open fun reportError(errorCode: String, errorMessage: String) {
        callback?.onError(errorCode, errorMessage)
    }

    open fun notifyRenderSuccess() {
        callback?.onReady()
    }

    open fun notifyRenderEnd() {
        callback?.onReset()
    }

    fun createCore(dxBizType: String) {
        sdkCore = HaloFloorContainer(this, dxBizType)

        // During construction renderer is still null here, so events are bound without a renderer
        // until the renderer setter runs.
        bindRenderer()
    }

    fun destroy() {
        if (isDestroyed) return
        // Dropping pending callbacks cancels any delayed success report from scheduleDestroy, so a
        // failure replaces it.
        handler.removeCallbacksAndMessages(null)
        // Set before toTrackMap is called, so the event records a failure.
        trackParams.success = false
        GlobalEngine.getInstance().tagSource.trackEvent(
            pageInfo?.pageName, "halo_sdk_usage", TrackParams(
                trackParams.toTrackMap()
            )
        )
        isDestroyed = true
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The delay is in milliseconds. If scheduleDestroy is called twice before it fires, two
     * runnables are posted, but the first to run clears the rest, so only one report is sent.
     */
    fun scheduleDestroy(delay: Long = 3000) {
        if (isDestroyed) return
        handler.postDelayed({
            trackParams.success = true
            GlobalEngine.getInstance().tagSource.trackEvent(
                pageInfo?.pageName, "halo_sdk_usage", TrackParams(
                    trackParams.toTrackMap()
                )
            )
            isDestroyed = true
            handler.removeCallbacksAndMessages(null)
        }, delay)
    }

    fun scheduleDestroyDefault() {
        scheduleDestroy()
    }

    fun <T : Class<out DMViewModel>> registerComponent(componentTag: String, VM: T) {
        sdkCore?.registerViewModel(componentTag, VM)
    }

    fun registerAction() {
        // Registers the built-in EventCallback with the core under a fixed numeric key.
        sdkCore?.addEventCallback(2284520640688129281L, EventCallback())
    }

    fun registerParsers() {
        sdkCore?.addEventParser(9345451999608205L, EventParser())
        // The context parser is given the SDK's own context.
        sdkCore?.addEventParser(-1680736961695715936L, ContextEventParser(context))
    }

    fun bindRenderer() {
        sdkCore?.bindEvents(eventCenter, renderer)
    }

    fun subscribe(tag: String, subscriber: BaseTradeEventListener) {
        eventCenter?.addListener(tag, subscriber)
    }

    fun registerFactory(factory: Component.ComponentFactory<DMViewModel>) {
        sdkCore?.registerFactory(factory)
    }

    fun setBizCode(bizCode: String) {
        trackParams.bizCode = bizCode
    }

    /**
     * The config is stored on the engine and read by Component.bind at bind time, so only floors
     * bound after this call see it.
     */
    fun applyConfig(config: HaloConfig?) {
        engine?.haloConfig = config
    }
}
