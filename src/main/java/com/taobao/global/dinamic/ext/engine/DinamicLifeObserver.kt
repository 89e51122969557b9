/*
 * Ties one engine to an Android lifecycle: start, resume and stop events go straight to the
 * engine. On destroy, it clears the operator's update listeners, destroys the engine and removes
 * its key from both shared maps. The init lambda runs inside the constructor, so registration
 * finishes before the observer is returned.
 */
package com.taobao.global.dinamic.ext.engine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.pipeline.AppContext

class DinamicLifeObserver(
    val pelriToEngine: AppContext,
    val dinamicMap: MutableMap<String, AppContext>,
    val key: String,
    val key2PageNameMap: MutableMap<String, String>,
    init: () -> Unit
) : LifecycleObserver {

    /**
     * Assigned by the caller after construction; if it is left null, destroy skips clearing
     * listeners.
     */
    var operator: PelriToOperator? = null

    /**
     * 构造时立即执行初始化回调，保证外部使用前内部数据已初始化完成
     */
    init {
        init.invoke()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        pelriToEngine.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        pelriToEngine.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        pelriToEngine.stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destory() {
        operator?.clearUpdateListeners()
        pelriToEngine.destroy()
        dinamicMap.remove(key)
        key2PageNameMap.remove(key)
    }
}
