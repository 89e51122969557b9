/*
 * Turns "pelrito" floors into views rendered from named templates. prepareTemplates must run
 * first: it records templates by name and asks the engine router to download those not already
 * available at the requested version. getItemViewType then gives each floor whose name has a
 * template a fresh view type tied to that template, and newViewHolder builds a DX root view for
 * the type or falls back to a placeholder holder. Each DXViewHolder builds a view model for its
 * floor on bind and renders it. It also listens on EventBus for template items so it can render
 * again when a matching template arrives.
 */
package app.halo.floor

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import app.viewmodel.HaloViewModelAdapter
import app.pipeline.DXRootView
import app.pipeline.EngineRouter
import app.pipeline.RenderResult
import app.pipeline.layout.util.DimensionUtils
import app.pipeline.template.model.DXTemplateItem
import com.alibaba.android.halo.base.DMViewModel
import com.alibaba.android.halo.base.HaloBaseSDK
import com.alibaba.global.GlobalEngine
import g.c.h.d.adapter.BaseFloorBinder
import g.c.h.d.adapter.FallbackViewHolder
import app.common.item.Floor
import ultron.floor.delegate.BaseFloorDelegate
import app.cart.model.PelriToFloorDelegate
import app.cart.model.UltronFloorViewModel
import com.taobao.android.ultron.common.model.IDMComponent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.WeakHashMap

/**
 * Binds "pelrito" floors. View type 1 is the fallback holder, and every other type maps to one
 * template in viewTypeTemplates.
 */
internal class UltronDXDelegate(
    private val engineRouter: EngineRouter,
    val haloSDK: HaloBaseSDK,
) : BaseFloorBinder<BaseFloorBinder.BaseFloorViewHolder>() {

    companion object {
        val TAG = "HaloUltronDXDelegate"
        internal const val FLOOR_TYPE_DX = "pelrito"
    }

    /**
     * Maps a component tag to the view-model class that bind instantiates for it.
     */
    private val viewModelClasses = mutableMapOf<String, Class<out DMViewModel>>()
    /**
     * Chooses between haloEngine.createRender and engineRouter.createRender in newViewHolder.
     */
    private var useHaloEngine: Boolean = false


    /**
     * Starts at 2 because type 1 is the fallback holder.
     */
    private var nextViewType = 2
    private val viewTypeTemplates: MutableMap<Int, DXTemplateItem> = mutableMapOf()
    /**
     * Holds the first item returned by engineRouter.fetchTemplate for each template name; later
     * fetches do not replace it.
     */
    private val fetchedTemplates: MutableMap<String, DXTemplateItem> = mutableMapOf()
    /**
     * Shared with every DXViewHolder; the weak keys let an entry go once its root view is no
     * longer referenced elsewhere.
     */
    private val boundViews = WeakHashMap<DXRootView, UltronFloorViewModel>()

    // 同名DX布局缓存
    private var templatesByName: MutableMap<String, DXTemplateItem> = mutableMapOf()

    override fun getItemViewType(viewModel: Floor): Int? {
        if (viewModel.floorType == FLOOR_TYPE_DX) {
            // 相同DX模板，多个实例
            val floorName = viewModel.floorName
            // A floor whose name was never passed to prepareTemplates gets the fallback type 1.
            val template = templatesByName[floorName]
            return if (null == template) {
                1
            } else {
                // A new type is allocated on every call, even for the same name, so three floors
                // with the same name get types 2, 3 and 4, each mapped to the same template.
                val viewType = nextViewType++
                viewTypeTemplates[viewType] = template
                viewType
            }
        }

        return null
    }

    override fun newViewHolder(parent: ViewGroup, viewType: Int): BaseFloorBinder.BaseFloorViewHolder {

        if (viewType == 1) {
            return FallbackViewHolder.create(parent.context, parent)
        } else {
            // A type missing from viewTypeTemplates skips to the exception below.
            val template = viewTypeTemplates[viewType]
            if (null != template) {
                // An error result and a thrown exception both leave rootView null, which selects
                // the fallback holder.
                val rootView = try {
                    if (this.useHaloEngine) {
                        val createResult: RenderResult<DXRootView> =
                            engineRouter.haloEngine.createRender(parent.context, template)
                        if (createResult.isError) null else createResult.result
                    } else {
                        val createResult: RenderResult<DXRootView> = engineRouter.createRender(parent.context, parent, template)
                        if (createResult.isError) null else createResult.result
                    }
                } catch (exp: Exception) {
                    null
                }

                val viewHolder = if (null != rootView) {
                    createViewHolder(rootView)
                } else {
                    FallbackViewHolder.create(parent.context, parent)
                }

                if (null != viewHolder) {
                    return viewHolder
                }
            }
        }

        // Reached only for a type that getItemViewType did not allocate, since both holder
        // branches above return a value.
        throw RuntimeException("ViewType: $viewType not recognized, make sure to call prepare with all template list before.")
    }

    /**
     * Callers pass a non-null rootView, and DXViewHolder asserts it with !!.
     */
    internal fun createViewHolder(rootView: DXRootView?): BaseFloorDelegate {
        return DXViewHolder(rootView, this.engineRouter, this.boundViews)
    }

    /**
     * 预处理 TemplateList 内容
     *
     * @param templateList
     */
    fun prepareTemplates(templateList: List<DXTemplateItem>) {

        // A later item with the same name replaces an earlier one.
        for (item in templateList) {
            this.templatesByName[item.name] = item
        }

        val fetchList = mutableListOf<DXTemplateItem>()
        for (item in templateList) {
            var shouldDownload = true

            val result = fetchedTemplates[item.name]
            // A template is fetched when its name is not cached or when the cached version differs
            // from the requested one.
            if (null == result || result.version != item.version) {
                // fetch template
                val fetched: DXTemplateItem? = engineRouter.fetchTemplate(item)
                if (null != fetched) {
                    if (null == result) {
                        fetchedTemplates[fetched.name] = fetched
                    }

                    // Download is skipped only when the fetched version matches. For example, with
                    // version 1 cached, version 2 requested and a fetch that returns 1, the item
                    // is queued for download and the cache still holds version 1.
                    if (item.version == fetched.version) {
                        shouldDownload = false
                    }
                }
            } else {
                shouldDownload = false
            }

            if (shouldDownload) {
                fetchList.add(item)
            }
        }


            // begin download template from remote
            if (fetchList.isNotEmpty()) {
                // The download call is made only when at least one template needs it.
                engineRouter.downloadTemplates(fetchList)
            }
    }

    fun <T : Class<out DMViewModel>> registerViewModel(componentTag: String, VM: T) {
        this.viewModelClasses[componentTag] = VM
    }

    fun getBoundView(rootView: DXRootView): UltronFloorViewModel? {
        return this.boundViews[rootView]
    }

    internal open inner class DXViewHolder(
        rootView: DXRootView?,
        engineRouter: EngineRouter, boundViews: MutableMap<DXRootView,
                UltronFloorViewModel>,
    ) : PelriToFloorDelegate(rootView!!, engineRouter, boundViews) {

        /**
         * Set by bind; onEvent checks isInitialized before touching it.
         */
        lateinit var dmViewModel: DMViewModel
        /**
         * Set when a render fails, so the next event for this template re-renders into the
         * existing root view.
         */
        var renderPending: Boolean = false

        /**
         * The holder listens for templates while its view is attached, and stops when the view
         * leaves the window (recycled, or its page closed).
         */
        init {
            this.rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    Log.d(TAG, "eventbus注册")
                    // this@DXViewHolder is needed because plain this is the listener object;
                    // EventBus finds the holder's @Subscribe method on it.
                    EventBus.getDefault().register(this@DXViewHolder)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    EventBus.getDefault().unregister(this@DXViewHolder)
                }
            })
        }

        fun renderTemplate(
            dmViewModel: DMViewModel,
            haloDXUserContext: HaloViewModelAdapter,
            dxRootView: DXRootView = this.rootView,
        ): RenderResult<DXRootView> {

            // For example, trackName "cart", pageName "main" and tag "item" give
            // "/cart.main.item"; a null pageInfo puts the text "null" in both page slots.
            val pageTag = "/${haloSDK.pageInfo?.trackName}.${haloSDK.pageInfo?.pageName}.${dmViewModel.tag}"
            GlobalEngine.getInstance().tagSource.logRender(
                haloSDK.pageInfo?.pageName,
                pageTag,
                haloSDK.pageInfo?.buildTrackParams(pageTag, dmViewModel.dmComponent)
            )
            // Renders the component's "fields" JSON into dxRootView, sized to the screen, and
            // always takes the context from the holder's own rootView.
            val renderResult = this.engineRouter.renderTemplate(
                this.rootView.context,
                dmViewModel.dmComponent.data.getJSONObject("fields"), //处理渲染的数据

                dxRootView,
                DimensionUtils.screenWidth(),
                DimensionUtils.screenHeight(),
                haloDXUserContext
            )
            // A failed render is not thrown: the result is returned and renderPending records the
            // failure.
            if (renderResult.isError) {
                renderPending = true
                Log.e(TAG, "Render error: ${renderResult.errorMessage}")
            }

            return renderResult
        }

        public override fun bind(floor: Floor?, position: Int, payloads: List<Any>?) {
            // The floor must be an UltronFloorViewModel; a failed cast propagates, because it
            // comes before the try block.
            val component = floor as UltronFloorViewModel
            try {
                val tag: String = component.data.tag;

                // 使用泛型
                val componentNodeClass: Class<out DMViewModel>? =
                    this@UltronDXDelegate.viewModelClasses[tag]
                // Uses the registered class's constructor that takes an IDMComponent, or a plain
                // DMViewModel when the tag has no class. A registered class without that
                // constructor throws, and the catch reports it.
                dmViewModel = componentNodeClass?.getConstructor(IDMComponent::class.java)
                    ?.newInstance(component.data) ?: DMViewModel(component.data)
                dmViewModel.setHaloGlobal(this@UltronDXDelegate.haloSDK.engine?.haloConfig?.haloGlobal)
                dmViewModel.setHaloSDK(this@UltronDXDelegate.haloSDK)
                dmViewModel.eventHandler = this@UltronDXDelegate.haloSDK.eventCenter
                dmViewModel.bindCustomization()

                // render root view
                val dxUserContext = HaloViewModelAdapter(dmViewModel)
                dxUserContext.haloSDK = this@UltronDXDelegate.haloSDK
                // Passes the registered class, which is null for unregistered tags.
                dxUserContext.onTypeChanged(
                    this@UltronDXDelegate.viewModelClasses.get(
                        tag
                    )
                )
                renderTemplate(
                    dmViewModel, dxUserContext
                )

                // Committed whenever no exception is thrown, even when renderTemplate returned an
                // error result.
                HaloMonitor.instance.commitSuccess(
                    this@UltronDXDelegate.haloSDK, "dxRender"

                )
            } catch (e: Exception) {
                HaloMonitor.instance.commitFail(
                    this@UltronDXDelegate.haloSDK, "dxRender",
                    e.javaClass.name,
                    e.message.toString()
                )
                Log.e(TAG, e.message.toString())
            }

        }


        /**
         * The same fixed height of 100 is returned for every floor.
         */
        override fun measureHeight(floor: Floor?, parent: ViewParent?): Int? {
            return 100
        }

        /**
         * Does nothing until a bind has assigned dmViewModel.
         */
        @Subscribe
        open fun onEvent(dxTemplateItem: DXTemplateItem) {
            if (!this::dmViewModel.isInitialized) {
                return
            }
            // Only events whose template name equals this holder's view-model tag are handled.
            if (dmViewModel.tag.equals(dxTemplateItem.name)) {
                if (this.renderPending) {
                    val dxUserContext = HaloViewModelAdapter(dmViewModel)
                    dxUserContext.haloSDK = this@UltronDXDelegate.haloSDK
                    renderTemplate(dmViewModel, dxUserContext)
                    // Cleared after the retry even if that render failed again and set it back to
                    // true.
                    this.renderPending = false
                } else {
                    // With no pending failure, a new root is built from the arriving template and
                    // rendered into, and on success it replaces rootView's children. This path
                    // uses haloSDK's context and does not call onTypeChanged as bind does.
                    val dxResult = engineRouter.createRender(
                        this@UltronDXDelegate.haloSDK.context, this.rootView, dxTemplateItem
                    )
                    if (dxResult.isError) {
                        return
                    }
                    val dxUserContext = HaloViewModelAdapter(dmViewModel)
                    dxUserContext.haloSDK = this@UltronDXDelegate.haloSDK
                    val renderResult = renderTemplate(
                        dmViewModel, dxUserContext, dxResult.result
                    )
                    if (!renderResult.isError) {
                        rootView.removeAllViews()
                        rootView.addView(renderResult.result)
                    }
                }
            }
        }
    }
}
