/*
 * Connects a Halo SDK to a DX template engine and the SDK's floor container view. Construction
 * builds the engine from the business type, wraps it in a data delegate and a native adapter
 * delegate, and adds both to the container. Floor changes go through the SDK's primary data source
 * templates, which are mapped to template items and prepared on the data delegate before the
 * adapter rebinds. bindEvents routes engine events to a receiver and reports template download
 * results to an event bus and a monitor. createView creates and renders a root view for one
 * template item.
 */
package app.halo.floor

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import app.cart.model.DynamicTemplateMapper
import app.event.ComponentEvent
import app.event.EventReceiver
import app.viewmodel.HaloViewModelAdapter
import app.pipeline.ActionContext
import app.pipeline.DXConfig
import app.pipeline.DXEngine
import app.pipeline.DXEventListener
import app.pipeline.DXRootView
import app.pipeline.core.event.DXEventKey
import app.pipeline.template.model.DXTemplateItem
import app.pipeline.layout.util.DimensionUtils
import app.pipeline.notification.DXNotificationListener
import g.r.f.q.w0.expr.ExprFunction
import g.r.f.q.w0.property.BaseProp
import com.alibaba.android.halo.base.Component
import com.alibaba.android.halo.base.DMViewModel
import com.alibaba.android.halo.base.HaloBaseSDK
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel
import com.alibaba.global.floorcontainer.widget.FloorContainerView
import org.greenrobot.eventbus.EventBus

class HaloFloorContainer(mHaloSDK: HaloBaseSDK, dxBizType: String) {

    private var halo: HaloBaseSDK
    private var eventHandler: EventReceiver? = null
    private var container: FloorContainerView? = null

    /**
     * Readable from outside; only the constructor assigns it.
     */
    var dxEngine: DXEngine
        private set
    internal var dataManager: UltronDXDelegate
        private set
    private val factoryRegistry: NativeAdapterDelegate

    init {

        halo = mHaloSDK
        // May be null; then neither delegate is added and notifyAdapter does nothing.
        container = halo.floorContainer

        dxEngine = DXEngine(DXConfig(dxBizType))
        // Must follow the engine creation, since the delegate is given that engine.
        dataManager = UltronDXDelegate(this.dxEngine, halo)

        factoryRegistry = NativeAdapterDelegate()
        // Makes the SDK reachable through the registry, keyed by its class.
        factoryRegistry.registerService(HaloBaseSDK::class.java, halo)

        container?.let {
            it.addDelegate(dataManager)
            it.addDelegate(factoryRegistry)
        }
    }

    fun updateFloors() {
        // Does nothing if the engine, its primary data source or its template list is null.
        halo.engine?.primaryDataSource?.templates?.let {
            dataManager.prepareTemplates(DynamicTemplateMapper.toItems(it))
        }
    }

    fun addFloor(item: DXTemplateItem?) {
        // The argument, including the non-null assertion on item, is only evaluated when the
        // template list is reachable; the template is appended last, then the whole list is
        // prepared again.
        halo.engine?.primaryDataSource?.templates?.add(DynamicTemplateMapper.toDynamicTemplate(item!!))
        updateFloors()
    }

    /**
     * Opens a render of new data: the SDK shows its loading state until finishRender.
     */
    fun startRender() {
        halo.notifyRenderSuccess()
    }

    /**
     * Takes the page structure of the new data: the floors' templates are prepared again and
     * every row is rebound.
     */
    fun updateStructure(structure: com.alibaba.fastjson.JSONObject?) {
        // Templates are prepared first so the full rebind that follows sees the updated list.
        updateFloors()
        notifyAdapter()
    }

    fun finishRender() {
        halo.notifyRenderEnd()
    }

    fun notifyAdapter() {
        // Rebinds every row rather than a range; does nothing if the container, its RecyclerView
        // or its adapter is null.
        container?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    fun <T : Class<out DMViewModel?>> registerViewModel(
            componentTag: String,
            VM: T
    ) {
        dataManager.registerViewModel(componentTag, VM);
    }

    fun addEventCallback(dxEventHandlerId: Long, dxEventListener: DXEventListener?) {
        dxEngine.eventManager.addEventCallback(dxEventHandlerId, dxEventListener)
    }

    fun addEventParser(dxEventHandlerId: Long, parser: ExprFunction) {
        dxEngine.eventManager.addEventParser(dxEventHandlerId, parser)
    }

    fun bindEvents(eventReceiver: EventReceiver?, componentEvent: ComponentEvent?) {
        // The listener below reads this field when an event arrives, so it uses whichever receiver
        // was bound last.
        this.eventHandler = eventReceiver

        // Forwards "handlePelriToEvent" events along with the view bound to the event's root
        // view.
        dxEngine.registerEventListener(DXEventKey.of("handlePelriToEvent"), object : DXEventListener {
            override fun onEvent(event: BaseProp, args: Array<Any?>, runtimeContext: ActionContext) {
                // Looks up the view the data delegate associates with the event's root view.
                var bindView = dataManager.getBoundView(runtimeContext.rootView)
                eventHandler?.onReceiveEvent(runtimeContext, args, bindView)
            }

            override fun onEventComplete(args: Array<Any?>, runtimeContext: ActionContext) {

            }
        })

        // Each downloaded or updated template item is posted on the default EventBus and counted
        // as a success; each failed one is counted as a failure.
        dxEngine.setNotificationListener(DXNotificationListener { dxNotification ->
            if (!dxNotification.success.isEmpty()) {
                for (dxTemplateItem in dxNotification.success) {
                    Log.d("PelriTo", "下载成功" + dxTemplateItem.name)
                    EventBus.getDefault().post(dxTemplateItem)
                    HaloMonitor.getInstance().commitSuccess(halo, "dxDownload")
                }
            }

            if (!dxNotification.failure.isEmpty()) {
                for (dxTemplateItem in dxNotification.failure) {
                    // One failure report per failed item, each with the same fixed code and
                    // message, not the item's own details.
                    HaloMonitor.getInstance().commitFail(halo, "dxDownload", "DxDownloadErrCode", "DxDownloadErrMsg")
                }
            }

            if (!dxNotification.updated.isEmpty()) {
                for (dxTemplateItem in dxNotification.updated) {
                    Log.d("PelriTo", "更新成功" + dxTemplateItem.name)
                    EventBus.getDefault().post(dxTemplateItem)
                    HaloMonitor.getInstance().commitSuccess(halo, "dxDownload")
                }
            }
        })
    }


    fun registerFactory(factory: Component.ComponentFactory<DMViewModel>) {
        factoryRegistry.registerFactory(factory)
    }

    fun setViewModel(viewModel: PagedFloorContainerViewModel) {
        container?.viewModel = viewModel
    }

    fun createView(context: Context?, parent: ViewGroup?, item: DXTemplateItem?, viewModel: DMViewModel, component: Component<*>?): DXRootView? {

        // item must be non-null; a creation error returns null before any binding.
        var dxResult = this.dxEngine.createRootView(context, parent, item!!)
        if (dxResult.hasError()) {
            return null
        }

        var rootView: DXRootView = dxResult.result
        // The adapter gets the SDK and the current component before rendering, since renderView is
        // handed this adapter.
        val modelAdapter = HaloViewModelAdapter(viewModel);
        modelAdapter.haloSDK = halo
        modelAdapter.onComponentChanged(component)

        // Renders the component's data into the new root view using the shared width and height
        // specs.
        var renderViewResult = dxEngine.renderView(context, viewModel.dmComponent.data,
                rootView, DimensionUtils.getWidthSpec(), DimensionUtils.getHeightSpec(), modelAdapter);

        // A render error also yields null, so a null result can come from either step.
        return if (!renderViewResult.hasError()) renderViewResult.result else null
    }
}
