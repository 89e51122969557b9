package com.taobao.global.detail.ui

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.arch.lifecycle.live.event.Event
import app.detail.event.ObserverRegistry
import detail.floor.pelrito.DxFloorAdapter
import app.detail.model.state.TrackingSource
import app.detail.track.ProductTracker
import detail.viewmodel.NoOpObserver
import detail.viewmodel.ProductDetailFloorViewModel
import app.module.pipeline.core.component.floor.FloorData
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.global.detail.components.data.GlobalModel
import com.alibaba.global.detail.components.data.NavigationBarModel
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.sku.SkuPanelModel
import com.alibaba.global.detail.components.tagmodel.TagModel
import com.alibaba.global.detail.ui.ProductDetailViewModel
import androidx.lifecycle.MediatorLiveData
import com.google.gson.JsonObject

class TmgProductDetailActivity : TMGActivity() {

    private lateinit var viewModel: ProductDetailViewModel
    private lateinit var floorViewModel: ProductDetailFloorViewModel

    private var registerDxFloorAdapter: DxFloorAdapter? = null

    @JvmField
    @Autowired(name = "url")
    var url: String? = null

    @InjectContentView(R.layout.appjoint_activity_root)
    internal lateinit var root: ProductFloorStreamView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the factory below reads url. A missing url reaches the factory as an
        // empty string.
        ARouter.getInstance()
            .inject(this)

        viewModel = ViewModelProvider(this, GlobalDetailViewModelFactory(url ?: "")).get(ProductDetailViewModel::class.java)
        floorViewModel = ViewModelProvider(this).get(ProductDetailFloorViewModel::class.java)

        registerDxFloorAdapter = DxFloorAdapter(this, root).also {
            viewModel.floorList.observe(this, ListObserver(it))
        }

        viewModel.globalData.also {
            it.observe(
                this,
                GlobalModelObserver(
                    viewModel,
                    this
                )
            )
        }

        floorViewModel.skuPanelActiveData.observe(this, SkuPanelObserver(viewModel))
        // Values are ignored. This observer only keeps unitEvent active while the activity is
        // started.
        floorViewModel.unitEvent.observe(this, Observer<Unit> { })
        floorViewModel.trackingEvent.observe(this, TrackingObserver(floorViewModel))
        with(floorViewModel) {
            // Inside with, this is floorViewModel, so the activity is named explicitly as owner
            // and host.
            groupBuy.observe(this@TmgProductDetailActivity, GroupBuyObserver(this@TmgProductDetailActivity))
        }
    }

    private fun bindSkuTrack(utProperties: JsonObject?, skuInfo: SkuInfo?) {
    }

    private fun showSearchTip(searchTip: NavigationBarModel.SearchTip?) {
    }

    private fun bindSearchTip(searchTip: NavigationBarModel.SearchTip?, globalSearchUrl: String?) {
    }

    private fun showGroupBuy(groupBuyModel: GroupBuyModel?, action: () -> Unit) {
    }

    private fun showAgeRestriction(restriction: GroupBuyModel.AgeRestriction?) {
    }

    /**
     * A null model still calls each bind and show method, passing null.
     */
    class GlobalModelObserver(val viewModel: ProductDetailViewModel, val activity: TmgProductDetailActivity) : Observer<GlobalModel> {

        override fun onChanged(t: GlobalModel?) {
            val skuInfoData: LiveData<SkuInfo> = viewModel.skuInfo
            val skuInfo: SkuInfo?
            // an inactive mediator only computes its value while it is observed
            if (skuInfoData is MediatorLiveData<*> && !skuInfoData.g()) {
                val observers = ObserverRegistry.observers
                val observer = observers.getOrPut(SkuInfo::class.java) { NoOpObserver } as Observer<SkuInfo>
                // The shared observer is attached only long enough to read value, then removed. If
                // it stayed, skuInfo would remain observed for the process lifetime, since
                // observeForever is not tied to a lifecycle.
                skuInfoData.observeForever(observer)
                skuInfo = skuInfoData.value
                skuInfoData.removeObserver(observer)
            } else {
                skuInfo = skuInfoData.value
            }
            activity.bindSkuTrack(t?.userTrack, skuInfo)
            val searchTip: NavigationBarModel.SearchTip? = t?.navigationBar?.searchBar?.searchTips
                ?.takeIf { it.isNotEmpty() }
                ?.let { tips -> tips[(0 until tips.size).random()] }
            activity.showSearchTip(searchTip)
            val globalSearchUrl: String? = t?.navigationBar?.searchBar?.linkUrl
            activity.bindSearchTip(searchTip, globalSearchUrl)
        }
    }


    class SkuPanelObserver(val viewModel: ProductDetailViewModel) : Observer<SkuPanelModel> {
        override fun onChanged(t: SkuPanelModel?) {
            val skuInfoData: LiveData<SkuInfo> = viewModel.skuInfo
            val skuInfo: SkuInfo?
            if (skuInfoData is MediatorLiveData<*> && !skuInfoData.g()) {
                val observers = ObserverRegistry.observers
                // The registry entry is keyed by class and shared with the other observers, so
                // whichever observer runs first decides which instance all of them reuse.
                val observer = observers.getOrPut(SkuInfo::class.java) { Observer<SkuInfo> { } } as Observer<SkuInfo>
                skuInfoData.observeForever(observer)
                skuInfo = skuInfoData.value
                skuInfoData.removeObserver(observer)
            } else {
                skuInfo = skuInfoData.value
            }
            ProductTracker.trackSkuExposure(t, skuInfo)
        }

    }


    private class TrackingObserver(val floorViewModel: ProductDetailFloorViewModel) : Observer<Event<TrackingSource.TrackingData>> {
        override fun onChanged(t: Event<TrackingSource.TrackingData>) {
            var properties: MutableMap<String, String?> = t.peekContent().utProperties
            val skuInfoData: LiveData<SkuInfo> = floorViewModel.skuInfo
            var skuInfo: SkuInfo?
            if (skuInfoData is MediatorLiveData<*> && !skuInfoData.g()) {
                val observers = ObserverRegistry.observers
                val observer = observers.getOrPut(SkuInfo::class.java) { Observer<SkuInfo> { } } as Observer<SkuInfo>
                skuInfoData.observeForever(observer)
                skuInfo = skuInfoData.value
                skuInfoData.removeObserver(observer)
            } else {
                skuInfo = skuInfoData.value
            }
            // This is null until global data has been set, so buildSkuParams then gets a null
            // userTrack.
            var globalModel: GlobalModel? = floorViewModel.globalData.value
            var trackParams: Map<String, String> = ProductTracker.buildSkuParams(skuInfo, globalModel?.userTrack)
            // putAll replaces any entry already under the same key with the SKU value.
            properties.putAll(trackParams)

        }

    }


    private class ListObserver(val adapter: DxFloorAdapter) : Observer<List<FloorData>> {
        override fun onChanged(t: List<FloorData>?) {
            // A null list is skipped instead of reaching registerTemplates.
            t?.let {
                adapter.registerTemplates(it)
            }
        }

    }


    private class GroupBuyObserver(private val host: TmgProductDetailActivity) : Observer<TagModel> {
        override fun onChanged(t: TagModel?) {
            // the age restriction is shown once the group buy step is done
            host.showGroupBuy(t?.groupBuy) {
                host.showAgeRestriction(t?.ageRestriction)
            }
        }
    }


    /**
     * Runs the given action on every dismiss; the dialog argument is not used.
     */
    class DismissListener(private val action: () -> Unit) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            action.invoke()
        }
    }

}
