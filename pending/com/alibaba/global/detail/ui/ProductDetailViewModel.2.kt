package com.alibaba.global.detail.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alibaba.global.detail.arch.lifecycle.TransformationsExt
import com.alibaba.global.detail.components.bottombar.BottomBarViewModel
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel
import com.alibaba.global.detail.components.common.Share
import com.alibaba.global.detail.components.common.WishListResponseModel
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.data.DetailModel
import com.alibaba.global.detail.components.data.GlobalModel
import com.alibaba.global.detail.components.delivery.DeliveryDataModel
import com.alibaba.global.detail.components.promotions.PromotionDataModel
import com.alibaba.global.detail.components.service.ServiceDataModel
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.sku.SkuPanelModel
import com.alibaba.global.detail.components.specifications.SpecificationsDataModel
import com.alibaba.global.detail.components.tagmodel.TagModel
import app.common.item.Floor
import app.common.item.FloorSource
import app.common.resource.NetworkState
import app.common.resource.Resource
import app.detail.event.Event2
import app.detail.event.ValueLiveData
import app.platform.product.detail.callback.RemindMeCallback
import app.platform.product.detail.callback.WishListCallback
import app.detail.contract.ImagePreviewContract
import app.detail.contract.PageLink
import app.detail.contract.ShopFollowContract
import app.detail.priceatmosphere.PriceAtmosphereFactory
import floor.buyershow.BuyerShowFloorFactory
import app.platform.product.detail.components.context.ContextFloorFactory
import g.c.h.c.page.delivery.DeliveryComponent
import g.c.h.c.page.productdesc.ProductDescComponent
import detail.components.disclaimer.DisclaimerFactory
import detail.components.flashsale.FlashSaleFactory
import detail.components.gallery.GalleryFactory
import detail.components.groupbuy.banner.GroupBuyBannerFactory
import detail.components.groupbuy.rule.GroupBuyRuleFactory
import detail.components.groupbuy.status.GroupBuyStatusFactory
import detail.components.highlights.HighlightsFactory
import app.detail.image.ImageFactory
import g.c.h.c.page.pagedata.PageData
import app.detail.price.PriceFactory
import app.detail.pricemask.PriceMaskFactory
import app.detail.promotions.PromotionFactory
import app.detail.ratingsreviews.RatingsReviewsFactory
import app.detail.recommend.RecommendFactory
import app.detail.middlerecommendation.MiddleRecommendationFactory
import app.detail.seller.SellerFactory
import app.detail.separatorline.SeparatorLineFactory
import app.detail.service.ServiceFactory2
import g.c.h.c.c.shoppromotion.ShopPromotionComponent
import g.c.h.c.c.specifications.SpecificationsComponent
import g.c.h.c.c.supplier.SupplierComponent
import g.c.h.c.c.text.TextComponent
import floor.text.TextFloorFactory
import g.c.h.c.page.topbar.TopBarComponent
import g.c.h.c.page.variations.VariationsComponent
import g.c.h.c.page.voucher.VoucherComponent
import app.platform.product.detail.components.wishlist.WishListFloorFactory
import app.detail.adapter.DataModelFactoryRegistry
import app.detail.repository.DetailRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.Pair

/**
 * ViewModel for the product detail page. Every page stream derives from detailResource, which only
 * loads after setSelectedSkuId is called.
 */
open class ProductDetailViewModel(application: Application, private val repository: DetailRepository) :
    AndroidViewModel(application), FloorSource {

    /**
     * Payload for sku actions. itemId and skuId are read through skuInfo, so they always match it.
     */
    open class SkuPayload<T>(
        val skuInfo: SkuInfo,

        val quantity: Int,

        val isSelected: Boolean,

        val data: T
    ) {

        val itemId: String
            get() = skuInfo.itemId

        val skuId: String
            get() = skuInfo.skuId
    }

    /**
     * SkuPayload with no extra data, used as the common parameters for the bottom bar actions.
     */
    class VoidSkuPayload(
        skuInfo: SkuInfo,
        quantity: Int,
        isSelected: Boolean
    ) : SkuPayload<Unit>(skuInfo, quantity, isSelected, Unit)

    // -----------------------------------------
    // basic
    private val selectedSkuIdData: MutableLiveData<String> = MutableLiveData()
    /**
     * Each value set on selectedSkuIdData starts repository.loadDetail, which posts its results
     * into this mediator. A LiveData source only runs while the mediator has an active observer,
     * so no load starts until something observes a stream derived from it.
     */
    private val detailResource = object : MediatorLiveData<Resource<DetailModel>>() {
        init {
            addSource(selectedSkuIdData) { skuId ->
                repository.loadDetail(skuId, this)
            }
        }
    }
    private val networkState: LiveData<NetworkState?> = Transformations.map(detailResource) { it?.state }

    val tag: LiveData<TagModel?> = Transformations.map(detailResource) { it?.data?.tag }

    private val skuIdInput: ValueLiveData<String> = ValueLiveData()
    /**
     * The id passed to postSkuId takes precedence. Once it is null, the default sku id from the
     * loaded detail is used.
     */
    val skuId: LiveData<String?> = TransformationsExt.mapTwo(detailResource, skuIdInput) { resource, inputSkuId ->
        inputSkuId ?: resource?.data?.skuId
    }

    // combines the latest detail resource with the latest selected sku id
    val skuInfo: LiveData<SkuInfo> = MediatorLiveData<SkuInfo>().apply {
        var latestResource: Resource<DetailModel>? = null
        var latestSkuId: String? = null
        // Runs on every change from either source. The value stays null until the detail has data,
        // and findSkuInfo is called even while the sku id is still null.
        val update = {
            value = latestResource?.data?.findSkuInfo(latestSkuId)
        }
        addSource(detailResource) {
            latestResource = it
            update()
        }
        addSource(skuId) {
            latestSkuId = it
            update()
        }
    }

    val skuPanel: LiveData<SkuPanelModel?> = Transformations.map(detailResource) { it?.data?.skuPanel }

    /**
     * Builds a new PageData on every resource or sku id change. Holders of an older instance do
     * not see later state.
     */
    private val pageData: LiveData<PageData?> = TransformationsExt.mapTwo(detailResource, skuId, fun(resource: Resource<DetailModel>?, skuId: String?): PageData? {
        return resource?.data?.let {
            PageData(
                    detail = it,
                    selectedSkuId = skuId
            )
        }
    })
    val bottomBar: LiveData<BottomBarViewModel?> = Transformations.map(pageData) { it?.bottomBar }
    val hasData: LiveData<Boolean> = Transformations.map(detailResource) { it.data != null }
    /**
     * The loading indicator shows only on a first load. A reload that already has data keeps the
     * content on screen.
     */
    val showLoading: LiveData<Boolean> = Transformations.map(detailResource) {
        it?.state == NetworkState.FACTORY.loading && it.data == null
    }

    val networkStateText: LiveData<CharSequence?> = Transformations.map(networkState) { it?.text }
    val statusText: LiveData<String?> = Transformations.map(networkState) { it?.status }

    /**
     * Starts at 1, and commonParams also falls back to 1 if the value is null.
     */
    val quantity: ValueLiveData<Int> = ValueLiveData<Int>().apply { value = 1 }
    val globalData: LiveData<GlobalModel?> = Transformations.map(detailResource) { it?.data?.global }
    val currency: LiveData<CurrencyModel?> = Transformations.map(globalData) { it?.currency }
    val wishListResource: MediatorLiveData<Resource<WishListResponseModel>> = MediatorLiveData<Resource<WishListResponseModel>>().apply {
        addSource(pageData) { value = it?.wishListResource }
    }
    val inWishList: LiveData<Boolean> = Transformations.map(wishListResource) {
        val inWishListState = it.data?.isInWishList ?: false
        // Copies the wish-list state into the current PageData as a side effect. This only runs
        // while inWishList is observed. A PageData built afterwards gets the value again only when
        // wishListResource re-emits.
        pageData.value?.inWishList = inWishListState
        inWishListState
    }

    private val remindMeResource: MediatorLiveData<Resource<RemindMeStateModel>> = MediatorLiveData<Resource<RemindMeStateModel>>().apply {
        addSource(pageData) { value = it?.remindMeResource }
    }
    val remindMeState: LiveData<RemindMeStateModel?> = Transformations.map(remindMeResource) {
        val _data = it.data
        // Same side effect as inWishList: it writes into the current PageData only, and only while
        // remindMeState is observed.
        pageData.value?.remindMeState = _data
        _data
    }

    // ---------------------body-----------------------
    val allList: LiveData<List<Floor>?> = Transformations.map(pageData) { page -> page?.allList }

    // -----------action----------------
    val commonParams: LiveData<VoidSkuPayload?> = TransformationsExt.mapThree(skuInfo, quantity, skuPanel) { info, count, panel ->
        info?.let { VoidSkuPayload(it, count ?: 1, panel != null) }
    }
    /**
     * Built from commonParams: isSelected is true whenever the detail has a sku panel, not only
     * after a choice in that panel.
     */
    val buyNowAction: LiveData<Event2<VoidSkuPayload>> = TransformationsExt.mapEvent(allList, commonParams) { action -> action.buyNow }
    val addToCartAction: LiveData<Event2<VoidSkuPayload>> = TransformationsExt.mapEvent(allList, commonParams) { action -> action.addToCart }
    val groupBuyAction: LiveData<Event2<VoidSkuPayload>> = TransformationsExt.mapEvent(allList, commonParams) { action -> action.groupBuy }
    /**
     * switchMap rebuilds the merged source whenever the floor list changes, so actions from floors
     * no longer in the list stop being delivered.
     */
    val shareAction: LiveData<Event2<Pair<Share, Int>>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.share }
    }
    val addToWishListAction: LiveData<Event2<SkuPayload<Boolean>>> = TransformationsExt.mapEvent(allList, commonParams) { action -> action.addToWishList }
    val remindMeAction: LiveData<Event2<JsonObject>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.remindMe }
    }
    val bottomCommonAction: LiveData<Event2<JsonArray>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.bottomCommon }
    }

    val showSkuSelectorAction: LiveData<Event2<String?>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.showSkuSelector }
    }
    val showDeliveryAction: LiveData<Event2<DeliveryDataModel?>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.showDelivery }
    }
    val showServiceAction: LiveData<Event2<ServiceDataModel.ServicePage?>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.showService }
    }
    val showSpecificationsAction: LiveData<Event2<SpecificationsDataModel>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.showSpecifications }
    }
    val showVouchersAction: LiveData<Event2<JsonObject?>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.showVouchers }
    }
    val showRulesAction: LiveData<Event2<List<String?>?>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.showRules }
    }
    val showPromotionAction: LiveData<Event2<PromotionDataModel.BizData?>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.showPromotion }
    }
    val viewImagesAction: LiveData<Event2<ImagePreviewContract.ImagePreviewState>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.viewImages }
    }
    val toggleFollowAction: LiveData<Event2<ShopFollowContract.ShopFollowData>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.toggleFollow }
    }
    val navigateAction: LiveData<Event2<PageLink?>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.navigate }
    }
    val refreshAction: LiveData<Event2<Unit?>> = Transformations.switchMap(allList) {
        TransformationsExt.mergeActions(it) { action -> action.refresh }
    }

    private val followResourceData: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val followResource: LiveData<Resource<Boolean>>
        get() = followResourceData

    override val state: LiveData<NetworkState?> = networkState

    override val body2: LiveData<List<Floor>?> = Transformations.map(pageData) { it?.bodyList }
    override val top: LiveData<List<Floor>?> = Transformations.map(pageData) { it?.headerList }
    override val bottom: LiveData<List<Floor>?> = Transformations.map(pageData) { it?.footerList }
    /**
     * This global list is exposed separately and is not one of the FloorSource lists.
     */
    val bottom2: LiveData<List<Floor>?> = Transformations.map(pageData) { it?.globalList }

    /**
     * Built lazily on first access rather than in the constructor, so an override of
     * registerFloorViewModels runs after the subclass's own fields are initialized.
     */
    val floorVmFactory: DataModelFactoryRegistry by lazy {
        DataModelFactoryRegistry().also(fun(it: DataModelFactoryRegistry) {
            registerFloorViewModels(it)
        })
    }

    /**
     * Reloads by assigning the current sku id to itself. LiveData dispatches a set value even when
     * it is equal, so the detailResource source runs loadDetail again. Nothing happens while the
     * state is error or before any sku id has been selected.
     */
    override fun refresh() {
        if (state.value != NetworkState.FACTORY.error) {
            selectedSkuIdData.value?.let {
                selectedSkuIdData.value = it
            }
        }
    }

    /**
     * Some factories receive streams from this ViewModel (inWishList, currency, skuInfo,
     * followResource, pageData) instead of snapshots, so their floors follow later changes.
     */
    open fun registerFloorViewModels(floorViewModels: DataModelFactoryRegistry) {
        val application = getApplication<Application>()
        floorViewModels.register(WishListFloorFactory(inWishList, application))
        floorViewModels.register(HighlightsFactory())
        floorViewModels.register(ContextFloorFactory(application))
        floorViewModels.register(PriceFactory(inWishList, currency))
        floorViewModels.register(GalleryFactory())
        floorViewModels.register(ImageFactory(application))
        floorViewModels.register(TextComponent(application))
        floorViewModels.register(TextFloorFactory(application))
        floorViewModels.register(SeparatorLineFactory(application))
        floorViewModels.register(SpecificationsComponent())
        floorViewModels.register(VariationsComponent(skuInfo))
        floorViewModels.register(RatingsReviewsFactory())
        floorViewModels.register(VoucherComponent(application))
        floorViewModels.register(SellerFactory(followResource))
        floorViewModels.register(MiddleRecommendationFactory(currency))
        floorViewModels.register(ServiceFactory2())
        floorViewModels.register(DeliveryComponent())
        floorViewModels.register(PriceAtmosphereFactory(inWishList, currency))
        floorViewModels.register(RecommendFactory())
        floorViewModels.register(DisclaimerFactory())
        floorViewModels.register(PriceMaskFactory())
        floorViewModels.register(FlashSaleFactory())
        floorViewModels.register(TopBarComponent(pageData))
        floorViewModels.register(ShopPromotionComponent())
        floorViewModels.register(BuyerShowFloorFactory())
        floorViewModels.register(PromotionFactory())
        floorViewModels.register(GroupBuyBannerFactory())
        floorViewModels.register(GroupBuyRuleFactory())
        floorViewModels.register(GroupBuyStatusFactory())
        floorViewModels.register(ProductDescComponent())
        floorViewModels.register(SupplierComponent())
    }

    /**
     * Despite the name, this only updates the remind-me state. The repository posts into
     * remindMeResource, which feeds remindMeState and the current PageData.
     */
    fun loadDetail(params: Map<String, String>, callback: RemindMeCallback?) {
        repository.updateRemindMe(
                params,
                remindMeResource,
                callback
        )
    }

    /**
     * A null value falls back to the default sku id from the detail.
     */
    fun postSkuId(skuId: String?) {
        this.skuIdInput.value = skuId
    }

    fun postFollowResource(b: Resource<Boolean>?) {
        this.followResourceData.value = b
    }

    /**
     * The equality check keeps a repeated selection of the same id from reloading. Use refresh()
     * to force a reload.
     */
    fun setSelectedSkuId(value: String) {
        if (selectedSkuIdData.value != value) {
            selectedSkuIdData.value = value
        }
    }

    /**
     * The repository posts the result into wishListResource. A later PageData change replaces that
     * value with the page's own wishListResource.
     */
    fun loadWishList(params: Map<String, String>, flag: Boolean, callback: WishListCallback?) {
        repository.updateWishList(
                params,
                flag,
                wishListResource,
                callback
        )
    }
}
