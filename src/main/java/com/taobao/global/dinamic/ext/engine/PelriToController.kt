/*
 * Keeps one process-wide registry of engines and page track names, keyed by module key.
 * registerDXEngine builds an engine and its operator and adds a lifecycle observer whose
 * constructor fills both maps and whose destroy event empties them. registerDXEngineWithEvents
 * then attaches one action handler per tracker, which reports each event under the page name found
 * in the registry.
 */
package com.taobao.global.dinamic.ext.engine

import androidx.lifecycle.Lifecycle

import app.flow.track.FlowTracker
import app.pipeline.ActionContext
import app.pipeline.AppContext
import app.pipeline.ActionHandler
import app.pipeline.DXConfig as EngineConfig
import g.r.f.q.w0.property.BaseProp

/**
 * 全局管理Dinamic引擎,保证只有一个
 */
class PelriToController private constructor() {
    /**
     * This map is shared with each DinamicLifeObserver, which adds and removes entries.
     * Registering the same module key again replaces the earlier entry.
     */
    private val engines: MutableMap<String, AppContext> = linkedMapOf()

    /**
     * 用于做扩展上报使用
     * module key --> page name
     */
    private val pageNames = linkedMapOf<String, String>()

    fun getPageName(module: String): String? {
        return pageNames[module]
    }

    companion object {
        /**
         * Built on first access with Kotlin's default synchronized lazy, so concurrent callers get
         * the same instance.
         */
        private val instance: PelriToController by lazy {
            return@lazy PelriToController().apply {
                engines.clear()
                pageNames.clear()
            }
        }

        @JvmStatic
        fun getInstanceLazy(): PelriToController = instance
    }


    //注册引擎到池子里面
    fun registerDXEngine(
        lifecycler: Lifecycle,
        moduleKey: String,
        pageTrackName: String,
        config: EngineConfig?
    ): PelriToOperator {
        // When no config is passed, a default one is built from the module key with priority 2.
        val engineConfig = config ?: EngineConfig.Builder(moduleKey).apply {
            setPriority(2)
        }.build()
        val finalConfig = engineConfig
        val engine = AppContext(finalConfig)
        val operator = PelriToOperator(engine, pageTrackName)
        //添加生命周期管理器
        val observer = DinamicLifeObserver(engine, engines, moduleKey, pageNames) {
            //生命周期中添加引擎
            pageNames[moduleKey] = pageTrackName
            engines[moduleKey] = engine
        }.also {
            it.operator = operator
        }
        lifecycler.addObserver(observer)
        return operator
    }

    /**
     * 绑定引擎事件，进行事件采集：通过业务层定义的track方式上报
     */
    fun registerDXEngineWithEvents(
        lifecycler: Lifecycle,
        moduleKey: String,
        pageName: String?,
        eventHandler: MutableList<FlowTracker>
    ): PelriToOperator {
        // A null page name falls back to the module key as the track name.
        val engineOperator: PelriToOperator = registerDXEngine(
            lifecycler,
            moduleKey,
            pageName ?: moduleKey,
            null
        )
        eventHandler.forEach { tracker ->
            //添加事件处理的回调
            engineOperator.dinamicEngine.addEventHandler(tracker.getStartTime(), object : ActionHandler {
                override fun handle(prop: BaseProp?, args: Array<Any?>?, ctx: ActionContext?) {
                    // When the event's module key has a registered page name, that name is
                    // reported; for example, key "cart" registered as "CartPage" reports
                    // "CartPage". Otherwise the raw module key is reported, and it may be null.
                    ctx?.moduleKey?.takeIf { getPageName(it) != null }
                        ?.let { key ->
                            getPageName(key)?.also { pageName ->
                                tracker.handle(prop, args, ctx, pageName)
                            }
                            // This returns from handle, not just from the let block, so the
                            // fallback report below is skipped.
                            return
                        }
                    //如果需要上报的跨页面数据没有，那么默认采用当前页面数据作为上报数据内容
                    tracker.handle(prop, args, ctx, ctx?.moduleKey)
                }

                override fun handleDefault(args: Array<Any?>?, ctx: ActionContext?) {
                }
            })
        }
        return engineOperator
    }
}
