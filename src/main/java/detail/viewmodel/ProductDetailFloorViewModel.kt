/*
 * Extends the product detail view model with streams derived from the floors and with this
 * screen's floor registrations. Each stream is rebuilt from allList whenever the floor list
 * changes. templateList collects DX template info, and the video, gallery and tracking streams
 * each merge the LiveData of every floor that implements the matching source interface. Changes to
 * skuId are mirrored into selectedValue through selectedEvent. refresh also broadcasts a page
 * refresh event, and registerFloorViewModels adds the providers that build this page's floors.
 */
package detail.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.alibaba.global.detail.ui.ProductDetailViewModel
import app.common.item.Floor
import app.detail.adapter.DataModelFactoryRegistry
import app.detail.event.Event2
import app.detail.repository.DetailRepository
import app.pipeline.dx.template.DxTemplateInfo as TemplateModel
import app.detail.bottombar.BottomBarProvider2
import detail.floor.delivery.DeliveryFloorDelegate
import detail.floor.pelrito.DxDataFloorDelegate
import pelrito.adapter.AsyncDxItemFactory
import detail.floor.disclaimer.DisclaimerFloorDelegate
import app.pdp.flashsale.FlashSaleProvider2
import app.pdp.gallery.GalleryProvider
import app.detail.invalidprompt.InvalidPromptProvider2
import app.detail.middlerecommendation2.MiddleRecommendationProvider2
import app.detail.poplayer.PopLayerProvider
import app.detail.price2.PriceProvider2
import detail.pricemask.PriceMaskComponentCreator
import detail.seller.SellerComponentCreator
import detail.separatorline.SeparatorV2ComponentCreator
import detail.service.ServiceComponentCreator
import detail.smallrating.SmallRatingDelegate
import detail.specifications.SpecificationsDelegate
import app.detail.supplier.SupplierComponentFactory
import app.detail.title.TitleDefaultFactory
import app.detail.titleatmosphere.TitleAtmosphereFactory
import app.detail.variations.VariationsComponentFactory
import app.detail.model.state.GallerySource
import app.detail.model.state.TrackingSource
import app.detail.model.state.VideoSource
import com.taobao.global.detail.components.dx.DxViewModel
import com.taobao.global.detail.components.dx.asyncDx.AsyncDxViewModel
import org.greenrobot.eventbus.EventBus

class ProductDetailFloorViewModel(application: Application, repository: DetailRepository): ProductDetailViewModel(application, repository) {

    val templateList: LiveData<List<TemplateModel?>?> = Transformations.map(allList){
        getTemplateList(it)
    }

    /**
     * Keeps only floors whose floorType matches their view model class. For example, a pelrito
     * DxViewModel, a null entry and a pelrito floor that is not a DxViewModel yield one template.
     * A null list gives null, and an empty list gives an empty list.
     */
    fun getTemplateList(list: List<Floor?>?): List<TemplateModel>? {
        if (list == null) {
            return null
        } else {
            val templateModels: MutableList<TemplateModel> = mutableListOf<TemplateModel>()
            // The iterator yields Any?, so each element is cast back to Floor? before the type
            // checks.
            val iterator: Iterator<*> = list.iterator()

            while(iterator.hasNext()) {
                val data = iterator.next() as Floor?
                if (data?.floorType == "pelrito" && data is DxViewModel) {
                    templateModels.add(data.templateInfo)
                } else if (data?.floorType == "asyncPelrito" && data is AsyncDxViewModel) {
                    templateModels.add(data.dxTemplateInfo)
                }
            }
            return templateModels as List<TemplateModel>
        }
    }

    // 合并所有视频楼层的播放事件
    val deoPlayLiveData: LiveData<Event2<VideoSource.VideoState>> = Transformations.switchMap(allList) { variabeles: List<Floor?>? ->
        if (variabeles != null) {
            // This runs again on every allList change, so the merged stream always reflects the
            // current floors.
            val videoLiveDatas: List<LiveData<Event2<VideoSource.VideoState>>>  = variabeles.filterIsInstance(VideoSource::class.java).map { it.getVideoPlayLiveData() }
            // With no video floors it returns null, so switchMap attaches no source. A single
            // floor's LiveData is passed through without wrapping.
            when (videoLiveDatas.size) {
                0 -> return@switchMap null
                1 -> return@switchMap videoLiveDatas[0]
            }
            val liveData = MediatorLiveData<Event2<VideoSource.VideoState>>()
            val sources = videoLiveDatas
            val count = videoLiveDatas.size
            for (index in 0 until count) {
                val source = sources[index]
                // Each source forwards its value unchanged, so the merged stream holds whichever
                // floor emitted last. With three floors, a play event from the second replaces the
                // first one's.
                liveData.addSource(source) { data -> liveData.value = data }
            }
            return@switchMap liveData

        }
        null
    }

    /**
     * Uses the same merge as the video stream for GallerySource floors: none gives null, one is
     * passed through, and several feed a mediator that keeps the latest emission.
     */
    val viewImageVideoLiveData : LiveData<Event2<GallerySource.GalleryData>> = Transformations.switchMap(allList) {
        floors->
            if (floors != null) {
                val videoLiveData: List<LiveData<Event2<GallerySource.GalleryData>>> = floors.filterIsInstance(GallerySource::class.java).map { it.getGalleryState() }
                when (videoLiveData.size) {
                    0 -> null
                    1 -> videoLiveData[0]
                    else -> {
                        val mediatorLiveData : MediatorLiveData<Event2<GallerySource.GalleryData>> = MediatorLiveData<Event2<GallerySource.GalleryData>>()
                        videoLiveData.forEach { source: LiveData<Event2<GallerySource.GalleryData>> -> mediatorLiveData.addSource(source) { gallery -> mediatorLiveData.setValue(gallery) } }
                        mediatorLiveData
                    }
                }
            } else {
                null
            }
    }

    //注入track事件流
    val utParamsLiveData : LiveData<Event2<TrackingSource.TrackingData>> = Transformations.switchMap(allList){ floors->
        if (floors != null) {
            // Collects tracking data from every TrackingSource floor and merges it the same way as
            // the gallery and video streams.
            val utLiveData: List<LiveData<Event2<TrackingSource.TrackingData>>> = (floors.filterIsInstance<TrackingSource>().map { it.getTrackingData() }).toList()
            when (utLiveData.size) {
                0 -> {
                    null
                }
                1 -> {
                    utLiveData[0]
                }
                else -> {
                    val mediatorLiveData: MediatorLiveData<Event2<TrackingSource.TrackingData>> =
                        MediatorLiveData<Event2<TrackingSource.TrackingData>>()
                    utLiveData.forEach { data -> mediatorLiveData.addSource(data) { mediatorLiveData.value = it } }
                    mediatorLiveData
                }
            }
        } else null

    }

    /**
     * Holds the last skuId seen through selectedEvent. It is written only when the id differs, so
     * a repeated identical id does not notify its observers again.
     */
    val selectedValue = MediatorLiveData<String?>()

    /**
     * The mapping runs only while selectedEvent itself has an active observer. Its value is Unit
     * and is used only for the side effect on selectedValue.
     */
    val selectedEvent = Transformations.map(skuId){
        if(selectedValue.value != it) {
            selectedValue.value = it
        }
    }

    override fun refresh() {
        super.refresh()
        // Posted on the default EventBus after the base refresh has run. Subscribers receive a
        // ViewEvent of type PAGE_REFRESH with no payload.
        EventBus.getDefault().post(ViewEvent("PAGE_REFRESH"))
    }

    override fun registerFloorViewModels(registry: DataModelFactoryRegistry) {
        // The base registrations run first, and the providers below are added after them. Several
        // of them share currency, inWishList, skuInfo, followResource or remindMeState from the
        // base view model.
        super.registerFloorViewModels(registry)

        registry.register(FlashSaleProvider2(getApplication()))
        registry.register(PriceProvider2(currency, getApplication()))
        registry.register(BottomBarProvider2(inWishList, remindMeState, getApplication()))
        registry.register(SmallRatingDelegate(getApplication()))
        registry.register(ServiceComponentCreator())
        registry.register(DeliveryFloorDelegate())
        registry.register(SupplierComponentFactory())
        registry.register(VariationsComponentFactory(skuInfo))
        registry.register(DisclaimerFloorDelegate(getApplication()))
        registry.register(MiddleRecommendationProvider2(currency, getApplication()))
        registry.register(SpecificationsDelegate())
        registry.register(GalleryProvider())
        registry.register(TitleDefaultFactory(inWishList, getApplication()))
        registry.register(TitleAtmosphereFactory(inWishList, getApplication()))
        registry.register(PriceMaskComponentCreator(currency))
        registry.register(SellerComponentCreator(followResource, getApplication()))
        registry.register(DxDataFloorDelegate())
        registry.register(AsyncDxItemFactory())
        registry.register(InvalidPromptProvider2(getApplication()))
        registry.register(SeparatorV2ComponentCreator())
        registry.register(PopLayerProvider())
    }
}
