package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import app.common.item.Floor
import app.common.resource.NetworkState
import app.common.resource.Resource
import app.detail.adapter.GatedForwarder
import app.detail.adapter.ImagePreviewForwarder
import app.detail.adapter.JsonForwarder
import app.detail.adapter.PageStateForwarder
import app.detail.adapter.ShopFollowForwarder
import app.detail.adapter.ShopInfoForwarder
import app.detail.adapter.SpecificationsForwarder
import app.detail.adapter.TitleForwarder
import app.detail.contract.ImagePreviewContract
import app.detail.contract.JsonContract
import app.detail.contract.PageLink
import app.detail.contract.PageStateContract
import app.detail.contract.ShopFollowContract
import app.detail.contract.ShopIdContract
import app.detail.contract.ShopInfoContract
import app.detail.contract.SpecificationsContract
import app.detail.contract.TitleContract
import g.c.h.c.page.pagedata.PageData
import app.detail.event.Event2
import app.util.NullSafe
import com.alibaba.global.detail.api.ApiError
import com.alibaba.global.detail.components.common.WishListResponseModel
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.data.DetailModel
import com.alibaba.global.detail.components.data.GlobalModel
import com.alibaba.global.detail.components.sku.SkuPanelModel
import com.alibaba.global.detail.components.specifications.SpecificationsDataModel
import com.alibaba.global.detail.components.tagmodel.TagModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ProductDetailViewModel : ScopeViewModel() {

    // Region DETAIL CORE
    private val detailRepository = InjectorUtils.getDetailRepository()

    private val detailLiveData: LiveData<Resource<DetailModel>> = detailRepository.getLiveData()

    private val networkStateLiveData: LiveData<NetworkState> = detailRepository.getNetworkState()

    /**
     * This is recomputed on every network state change and emits null outside error states.
     */
    val errorLiveData: LiveData<String> =
            Transformations.map(networkStateLiveData, ErrorMessageMapper)

    /**
     * The value is "network" or "system" only when the state carries an ApiError.
     */
    val errorTypeLiveData: LiveData<String> =
            Transformations.map(networkStateLiveData, ErrorTypeMapper)

    val isEmptyLiveData: LiveData<Boolean> =
            Transformations.map(detailLiveData, IsEmptyFilter)

    val globalLiveData: LiveData<GlobalModel> =
            Transformations.map(detailLiveData, GlobalMapper)

    /**
     * This is chained on globalLiveData, so it is null whenever the detail has no data or no
     * global model.
     */
    val currencyLiveData: LiveData<CurrencyModel> =
            Transformations.map(globalLiveData, CurrencyMapper)

    val tagLiveData: LiveData<TagModel> =
            Transformations.map(detailLiveData, TagMapper)

    val hasDataLiveData: LiveData<Boolean> =
            Transformations.map(detailLiveData, HasDataFilter)

    val skuPanelLiveData: LiveData<SkuPanelModel> =
            Transformations.map(detailLiveData, SkuPanelMapper)
    // End Region

    // Region PAGE DATA
    private val pageDataLiveData: LiveData<PageData?> = detailRepository.getPageDataLiveData()

    /**
     * The mediator has no value until pageDataLiveData emits. After that, every page data change
     * replaces the wish-list resource.
     */
    val wishListLiveData: LiveData<Resource<WishListResponseModel>> = MediatorLiveData<Resource<WishListResponseModel>>().apply {
        addSource(pageDataLiveData, WishListObserver(this))
    }
    // End Region

    // Region RENDER LIVE DATA
    val headerListLiveData: LiveData<List<Floor>> = Transformations.map(pageDataLiveData, HeaderListMapper)
    val globalListLiveData: LiveData<List<Floor>> = Transformations.map(pageDataLiveData, GlobalListMapper)
    val bodyListLiveData: LiveData<List<Floor>> = Transformations.map(pageDataLiveData, BodyListMapper)
    val footerListLiveData: LiveData<List<Floor>> = Transformations.map(pageDataLiveData, FooterListMapper)
    // End Region

    // Region COMMON LIVE DATA
    val titlesLiveData: LiveData<Event2<String>> = Transformations.switchMap(bodyListLiveData, TitlesMapper)

    /**
     * The shop info type is JsonArray, merged through ShopInfoForwarder when several floors provide it.
     */
    val shopInfoLiveData: LiveData<Event2<JsonArray>> = Transformations.switchMap(bodyListLiveData, ShopInfoMapper)

    val specificationsLiveData: LiveData<Event2<SpecificationsDataModel>> = Transformations.switchMap(bodyListLiveData, SpecificationsMapper)

    val imagePreviewLiveData: LiveData<Event2<ImagePreviewContract.ImagePreviewState>> = Transformations.switchMap(bodyListLiveData, ImagePreviewMapper)

    val shopFollowDataLiveData: LiveData<Event2<ShopFollowContract.ShopFollowData>> = Transformations.switchMap(bodyListLiveData, ShopFollowMapper)

    val jsonLiveData: LiveData<Event2<JsonObject>> = Transformations.switchMap(bodyListLiveData, JsonMapper)

    /**
     * This follows the body list only; header, global and footer floors never contribute page
     * links.
     */
    val pageLinkLiveData: LiveData<Event2<PageLink>> = Transformations.switchMap(bodyListLiveData, PageLinkMapper)
    // End Region

    // Merges the shop id sources of all floors into one mediator, once both inputs are present
    val groupBuy: (List<Floor>?, GroupBuyParams?) -> MediatorLiveData<Event2<GroupBuyParams>>? = { list, params ->
        NullSafe.runIfAllNotNull(list, params) { list: List<Floor>, params: GroupBuyParams ->
            val strLiveDataList = list.filterIsInstance<ShopIdContract>().map { it.getShopId() }
            // Returns null when no floor implements ShopIdContract. Every forwarder gets the same
            // full source list and params, not just its own source, so one update can be checked
            // against all shop ids.
            if (strLiveDataList.isNotEmpty()) {
                MediatorLiveData<Event2<GroupBuyParams>>().apply {
                    strLiveDataList.forEach {
                        addSource(it, GatedForwarder(
                                this,
                                strLiveDataList,
                                params
                        ))
                    }
                }
            } else null
        }
    }

    // Region CLOSED METHODS

    // INTERFACE MAPPER
    // Each mapper returns null for no source, the source itself for one, and a merging mediator for several

    private object JsonMapper : Function<List<Floor>?, LiveData<Event2<JsonObject>>?> {
        override fun apply(t: List<Floor>?): LiveData<Event2<JsonObject>>? {
            // A null body list returns null before the size check. With a single source, its
            // values reach observers directly, without passing through JsonForwarder.
            val liveDataList = t?.filterIsInstance<JsonContract>()?.map {
                it.getJson()
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<JsonObject>>().apply {
                    // A MediatorLiveData throws IllegalArgumentException if the same LiveData is
                    // added again with a different observer. Each call here creates a new
                    // forwarder, so every JsonContract floor must return a distinct LiveData.
                    liveDataList.forEach { addSource(it, JsonForwarder(this)) }
                }
            }
        }
    }

    private object TitlesMapper : Function<List<Floor>?, LiveData<Event2<String>>?> {
        override fun apply(t: List<Floor>?): LiveData<Event2<String>>? {
            val liveDataList = t?.filterIsInstance<TitleContract>()?.map {
                it.getTitle()
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<String>>().apply {
                    // Two TitleContract floors sharing one title LiveData would fail here, since
                    // each gets its own TitleForwarder.
                    liveDataList.forEach { addSource(it, TitleForwarder(this)) }
                }
            }
        }
    }

    private object ShopFollowMapper : Function<List<Floor>?, LiveData<Event2<ShopFollowContract.ShopFollowData>>?> {
        override fun apply(t: List<Floor>?): LiveData<Event2<ShopFollowContract.ShopFollowData>>? {
            val liveDataList = t?.filterIsInstance<ShopFollowContract>()?.map {
                it.getFollowData()
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<ShopFollowContract.ShopFollowData>>().apply {
                    liveDataList.forEach { addSource(it, ShopFollowForwarder(this)) }
                }
            }
        }
    }

    private object ImagePreviewMapper : Function<List<Floor>?, LiveData<Event2<ImagePreviewContract.ImagePreviewState>>?> {
        override fun apply(t: List<Floor>?): LiveData<Event2<ImagePreviewContract.ImagePreviewState>>? {
            val liveDataList = t?.filterIsInstance<ImagePreviewContract>()?.map {
                it.getImagePreview()
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<ImagePreviewContract.ImagePreviewState>>().apply {
                    liveDataList.forEach { addSource(it, ImagePreviewForwarder(this)) }
                }
            }
        }
    }

    private object ShopInfoMapper : Function<List<Floor>?, LiveData<Event2<JsonArray>>?> {
        override fun apply(t: List<Floor>?): LiveData<Event2<JsonArray>>? {
            val liveDataList = t?.filterIsInstance<ShopInfoContract>()?.map {
                it.getShopInfo()
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<JsonArray>>().apply {
                    liveDataList.forEach { addSource(it, ShopInfoForwarder(this)) }
                }
            }
        }
    }

    private object PageLinkMapper : Function<List<Floor>?, LiveData<Event2<PageLink>>?> {
        override fun apply(t: List<Floor>?): LiveData<Event2<PageLink>>? {
            // Page links are collected from floors implementing PageStateContract and merged
            // through PageStateForwarder.
            val liveDataList = t?.filterIsInstance<PageStateContract>()?.map {
                it.getPageState()
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<PageLink>>().apply {
                    liveDataList.forEach { addSource(it, PageStateForwarder(this)) }
                }
            }
        }
    }

    private object SpecificationsMapper : Function<List<Floor>?, LiveData<Event2<SpecificationsDataModel>>?> {
        override fun apply(t: List<Floor>?): LiveData<Event2<SpecificationsDataModel>>? {
            val liveDataList = t?.filterIsInstance<SpecificationsContract>()?.map {
                it.getSpecifications()
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<SpecificationsDataModel>>().apply {
                    liveDataList.forEach { addSource(it, SpecificationsForwarder(this)) }
                }
            }
        }
    }

    // END INTERFACE MAPPER

    // PageData LiveData Mapper
    private object HeaderListMapper : Function<PageData?, List<Floor>?> {
        /**
         * A null PageData gives null for all four lists. The switchMaps on the body list then turn
         * that into "no source".
         */
        override fun apply(pageData: PageData?): List<Floor>? = pageData?.getHeaderList()
    }

    private object GlobalListMapper : Function<PageData?, List<Floor>?> {
        override fun apply(pageData: PageData?): List<Floor>? = pageData?.getGlobalList()
    }

    private object BodyListMapper : Function<PageData?, List<Floor>?> {
        override fun apply(pageData: PageData?): List<Floor>? = pageData?.getBodyList()
    }

    private object FooterListMapper : Function<PageData?, List<Floor>?> {
        override fun apply(pageData: PageData?): List<Floor>? = pageData?.getFooterList()
    }
    // End PageData Mapper

    class WishListObserver(private val liveData: MediatorLiveData<Resource<WishListResponseModel>>) : Observer<PageData?> {
        override fun onChanged(pageData: PageData?) {
            // This always posts a success resource. A null PageData gives inWishList false instead
            // of an error or no value.
            liveData.value = Resource.FACTORY.success(WishListResponseModel().also {
                // The wish-list flag comes from isVisible() on the page data, not from a separate
                // request.
                it.inWishList = pageData?.isVisible() ?: false
            })
        }
    }

    private object HasDataFilter : Function<Resource<DetailModel>, Boolean> {
        override fun apply(resource: Resource<DetailModel>): Boolean {
            // Data presence is checked regardless of state, so stale data shown while reloading
            // still counts as having data.
            return resource.getData() != null
        }
    }

    private object IsEmptyFilter : Function<Resource<DetailModel>?, Boolean> {
        override fun apply(resource: Resource<DetailModel>?): Boolean {
            // This is true only for a loaded state with null data. Loading, error or a null
            // resource all give false, so a pending request never shows the empty view.
            return resource?.getState() == NetworkState.FACTORY.loaded() && resource?.getData() == null
        }
    }

    private object SkuPanelMapper : Function<Resource<DetailModel>?, SkuPanelModel?> {
        override fun apply(resource: Resource<DetailModel>?): SkuPanelModel? {
            return resource?.getData()?.skuPanel
        }
    }

    private object TagMapper : Function<Resource<DetailModel>?, TagModel?> {
        override fun apply(resource: Resource<DetailModel>?): TagModel? {
            return resource?.getData()?.tag
        }
    }

    private object GlobalMapper : Function<Resource<DetailModel>?, GlobalModel?> {
        override fun apply(resource: Resource<DetailModel>?): GlobalModel? {
            return resource?.getData()?.global
        }
    }

    private object CurrencyMapper : Function<GlobalModel?, CurrencyModel?> {
        override fun apply(model: GlobalModel?): CurrencyModel? {
            return model?.currency
        }
    }

    private object ErrorMessageMapper : Function<NetworkState?, String?> {
        override fun apply(state: NetworkState?): String? {
            return if (state != null && state.isError) {
                // An explicit state message wins over the wrapped error's message. For a non-error
                // state the result is null, so observers see the error cleared.
                state.message ?: state.error?.message
            } else {
                null
            }
        }
    }

    private object ErrorTypeMapper : Function<NetworkState?, String?> {
        override fun apply(state: NetworkState?): String? {
            // Only ApiError is classified. Any other error type, or no error, yields null rather
            // than "system".
            return (state?.error as? ApiError)?.run {
                if (isNetworkError) "network" else "system"
            }
        }
    }
    // End Region
}
