/*
 * Builds and renders one floor's view model inside a view holder. bind takes the floor's item view
 * type and looks up the matching factory in adapterDelegate. The factory creates the view model,
 * which is then wired to the SDK's config, global data, SDK instance and event center. The holder
 * then registers itself as a lifecycle observer and hands the view model to the subclass's
 * renderView. If any step inside the try throws, the error is logged and the whole SDK is
 * destroyed. The empty lifecycle hooks are for subclasses, and they fire only when the item view's
 * context is a LifecycleOwner.
 */
package com.alibaba.android.halo.base

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.databinding.AppLogger
import g.c.h.d.adapter.BaseFloorBinder
import app.cart.model.UltronFloorViewModel
import app.common.item.Floor
import app.halo.floor.NativeAdapterDelegate
import com.taobao.android.ultron.common.model.IDMComponent

abstract class Component<VM : DMViewModel>(itemView: View, protected val adapterDelegate: NativeAdapterDelegate) : BaseFloorBinder.BaseFloorViewHolder(itemView),
    LifecycleObserver {
    protected lateinit var viewModel: VM

    /**
     * The service is looked up once, at construction, and the !! throws if adapterDelegate has no
     * HaloBaseSDK, so a holder cannot be built without one.
     */
    val sdk = adapterDelegate.getService(HaloBaseSDK::class.java)!!

    /**
     * Each factory supplies the view model and holder for one component type; bind finds it in
     * adapterDelegate.factoriesByType by the floor's item view type.
     */
    abstract class ComponentFactory<VM : DMViewModel> {
        var viewType: Int = 0

        abstract fun getTypeName(): String

        abstract fun createViewModel(data: IDMComponent): VM

        abstract fun createComponent(parent: ViewGroup, adapterDelegate: NativeAdapterDelegate): Component<VM>

        open fun isSticky(): Boolean {
            return false
        }
    }

    override fun bind(data: Floor?) {
        // This cast is outside the try, so a null floor or a Floor of another type throws to the
        // caller instead of destroying the SDK.
        val layer = data as UltronFloorViewModel

        @Suppress("UNCHECKED_CAST")
        val factory =
            adapterDelegate.factoriesByType[adapterDelegate.getItemViewType(data)] as ComponentFactory<DMViewModel>?
        if (factory != null) {
            try {
                val haloConfig = sdk.engine?.haloConfig ?: null
                val dataSource = sdk.engine?.primaryDataSource ?: null
                @Suppress("UNCHECKED_CAST")
                val result = factory.createViewModel(layer.data) as VM
                result.setHaloConfig(haloConfig)
                result.setHaloGlobal(dataSource?.getGlobal())
                result.setHaloSDK(this.sdk)
                // Assigned before renderView so subclasses can read viewModel while rendering.
                viewModel = result
                result.setEventHandler(sdk.eventCenter)
                result.bindCustomization()
                observeLifecycle(result)
                renderView(result)
                printRenderCost(result)
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.error("__HaloBaseRender__", "${e.message}")
                // A failure in any one floor ends the whole SDK session; destroy reports the usage
                // with success set to false, once.
                sdk.destroy()
            }
        }
    }

    protected fun printRenderCost(result: VM) {
        // The start time is reset in observeLifecycle just before renderView, so a reset at 1000
        // ms and a print at 1012 ms reports 12.
        val costTime = SystemClock.uptimeMillis() - renderStartTime
        println("渲染${javaClass.simpleName}花费时间：$costTime")
    }

    protected abstract fun renderView(result: VM)

    /**
     * Starts at construction time so the value is defined before the first bind; every bind
     * overwrites it.
     */
    private var renderStartTime = SystemClock.uptimeMillis()
    protected fun observeLifecycle(result: VM) {
        renderStartTime = SystemClock.uptimeMillis()
        // This runs on every bind, but LifecycleRegistry keeps each observer only once, so
        // rebinding the same holder adds no duplicate callbacks.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    protected val context: Context
        get() = itemView.context

    protected val lifecycleOwner: LifecycleOwner?
        get() {
            // Only a context that is itself a LifecycleOwner counts, such as an activity; a
            // wrapped context yields null, and then no lifecycle hook is ever called.
            if (context is LifecycleOwner) {
                return context as LifecycleOwner
            }
            return null
        }

    /**
     * The lifecycle library calls these through the annotation; the bodies are empty defaults.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected open fun onCreate() {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected open fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected open fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected open fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected open fun onDestroy() {

    }

}
