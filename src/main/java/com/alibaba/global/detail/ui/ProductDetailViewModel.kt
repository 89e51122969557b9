/*
 * Keeps the state of a product detail page as a graph of LiveData, and most derived values in it
 * start from detailResource, a mediator built with this view model. The detail resource and the
 * selected sku id combine into skuId, skuInfo and pageData. pageData then feeds the top, body,
 * bottom and global floor lists, the bottom bar, and the wish-list and remind-me state. The floor
 * lists drive the action streams: each switchMap collects one contract's LiveData from the floors
 * and exposes it as a single event stream. Inputs reach the graph through refresh,
 * setSelectedSkuId, postSkuId, the follow setter and the repository calls.
 */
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
import app.detail.response.ErrorListener as RemindMeCallback
import app.detail.response.ErrorCallback as WishListCallback
import app.detail.contract.ImagePreviewContract
import app.detail.contract.PageLink
import app.detail.contract.ShopFollowContract
import app.detail.adapter.DirectForwarder
import app.detail.adapter.GatedForwarder
import app.detail.contract.JsonContract
import app.detail.contract.PageStateContract
import app.detail.contract.ShopIdContract
import app.detail.contract.ShopInfoContract
import app.detail.contract.SpecificationsContract
import app.detail.contract.TitleContract
import app.util.NullSafe
import com.alibaba.global.detail.api.ApiError
import androidx.arch.core.util.Function
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import app.detail.priceatmosphere.PriceAtmosphereFactory
import floor.buyershow.BuyerShowFloorFactory
import g.c.h.c.c.smallrating.SmallRatingComponent as ContextFloorFactory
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
import floor.title.TitleFloorFactory as WishListFloorFactory
import app.detail.adapter.DataModelFactoryRegistry
import app.detail.repository.DetailRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.Pair

open class ProductDetailViewModel(application: Application, private val repository: DetailRepository) :
    AndroidViewModel(application), FloorSource {

    /**
     * Carries one sku choice together with the chosen quantity, a selection flag and a typed
     * payload of data. Action streams emit it wrapped in Event2 so the UI gets the sku, the
     * quantity and any extra data in one value.
     */
    open class SkuPayload<T>(
        val skuInfo: SkuInfo,

        val quantity: Int,

        val isSelected: Boolean,

        val data: T
    ) {

        /**
         * Reads through to skuInfo on every access, so it always matches the sku this payload was
         * built with.
         */
        val itemId: String
            get() = skuInfo.itemId

        val skuId: String
            get() = skuInfo.skuId
    }

    /**
     * Payload for actions that carry nothing beyond the sku, quantity and flag. Its data is fixed
     * to Unit.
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
     * Root of the graph. Almost every field below maps or combines this mediator, so a new
     * Resource set here ripples through tag, skuPanel, pageData, the floor lists and the loading
     * and error flags.
     */
    private val detailResource: MediatorLiveData<Resource<DetailModel>> = SkuMediator(this)
    /**
     * Shared source for every state-derived field: state, networkStateText, statusText,
     * errorLiveData and errorTypeLiveData all read from this one map.
     */
    private val networkState: LiveData<NetworkState?> = Transformations.map(detailResource, DataExtractor)

    val tag: LiveData<TagModel?> = Transformations.map(detailResource, TagMapper)

    /**
     * Raw sku id input that postSkuId writes. It is kept apart from skuId so the resolver can
     * weigh it against the id carried by the detail resource.
     */
    private val skuIdInput: ValueLiveData<String> = ValueLiveData()
    val skuId: LiveData<String?> = TransformationsExt.mapTwo(detailResource, skuIdInput, update = SelectedSkuIdResolver())

    // combines the latest detail resource with the latest selected sku id
    val skuInfo: LiveData<SkuInfo> = MediatorLiveData<SkuInfo>().apply {
        /**
         * Each source callback stores its latest value in one of these holders. The update can
         * then read both values even though only one source fired.
         */
        val latestResource = Ref.ObjectRef<Resource<DetailModel>?>()
        val latestSkuId = Ref.ObjectRef<String?>()
        // Runs on every change from either source. The value stays null until the detail has data
        // and a sku id is known.
        val update = SkuSelectLambda(this, latestResource, latestSkuId, this@ProductDetailViewModel)
        /**
         * ElementSetObserver stores the resource into latestResource before calling update. The
         * inline observer for skuId below does the same for latestSkuId.
         */
        addSource(detailResource, ElementSetObserver(latestResource, update))
        addSource(skuId) {
            latestSkuId.element = it
            update()
        }
    }

    /**
     * Null whenever the resource has no data, for example while the first load is in flight.
     */
    val skuPanel: LiveData<SkuPanelModel?> = Transformations.map(detailResource, SkuPanelMapper)

    /**
     * Rebuilt from both the detail resource and the resolved sku id. Everything that depends on
     * the page layout (floor lists, bottom bar, wish list, remind me, the top bar floor) flows
     * from this one value.
     */
    private val pageData: LiveData<PageData?> = TransformationsExt.mapTwo(detailResource, skuId, update = PageDataAction(this))
    val bottomBar: LiveData<BottomBarViewModel?> = Transformations.map(pageData, BottomBarMapper)
    /**
     * True as soon as a resource carries data, whatever its state. A refresh that keeps the old
     * data therefore keeps this true.
     */
    val hasData: LiveData<Boolean> = Transformations.map(detailResource, HasDataFilter)
    /**
     * A spinner shows only on a first load. A loading state that still carries data from a
     * previous load gives false, so a refresh keeps the content on screen.
     */
    val showLoading: LiveData<Boolean> = Transformations.map(detailResource) {
        it?.state == NetworkState.FACTORY.loading && it.data == null
    }

    val networkStateText: LiveData<CharSequence?> = Transformations.map(networkState) { it?.msg }
    val statusText: LiveData<String?> = Transformations.map(networkState) { it?.status?.name }

    /**
     * Starts at 1 so that commonParams has a quantity before the user changes it.
     */
    val quantity: ValueLiveData<Int> = ValueLiveData<Int>().apply { value = 1 }
    val globalData: LiveData<GlobalModel?> = Transformations.map(detailResource, GlobalMapper)
    val currency: LiveData<CurrencyModel> = Transformations.map(globalData) { it?.currency }
    /**
     * Has two writers: WishListObserver on every pageData change, and the repository through
     * loadWishList. Whichever set its value last is what inWishList sees.
     */
    val wishListResource: MediatorLiveData<Resource<WishListResponseModel>> = MediatorLiveData<Resource<WishListResponseModel>>().apply {
        addSource(pageData, WishListObserver(this))
    }
    /**
     * Missing data counts as not in the wish list. Example: a Resource with null data maps to
     * false and also sets visible to false.
     */
    val inWishList: LiveData<Boolean> = Transformations.map(wishListResource) {
        val inWishListState = it.data?.isInWishList ?: false
        // Writes the flag back into the current PageData object in place without emitting pageData
        // again. Floors that read visible later see the new value, and WishListObserver is not
        // retriggered.
        pageData.value?.visible = inWishListState
        inWishListState
    }

    /**
     * Fed by RemindMeObserver on pageData changes and by the repository through loadDetail.
     */
    private val remindMeResource: MediatorLiveData<Resource<RemindMeStateModel>> = MediatorLiveData<Resource<RemindMeStateModel>>().apply {
        addSource(pageData, RemindMeObserver(this))
    }
    val remindMeState: LiveData<RemindMeStateModel?> = Transformations.map(remindMeResource) {
        val _data = it.data
        // Same in-place write-back as inWishList: the latest remind-me state is stored on the
        // current PageData without a new pageData emission.
        pageData.value?.remindMeState = _data
        _data
    }

    // ---------------------body-----------------------
    val allList: LiveData<List<Floor>?> = Transformations.map(pageData, AllItemsMapper)

    // -----------action----------------
    val commonParams: LiveData<VoidSkuPayload?> = TransformationsExt.mapThree(skuInfo, quantity, skuPanel, update = CommonParamsRunner)
    /**
     * Built from commonParams: isSelected is true when the sku panel offers more than one sku, so
     * a choice is needed.
     */
    val buyNowAction: LiveData<Event2<VoidSkuPayload>> = TransformationsExt.switchMapTwo(allList, commonParams, BuyNowRunner)
    /**
     * Each switchMap here drops its previous source when allList changes. Actions then come only
     * from the floors of the current list.
     */
    val addToCartAction: LiveData<Event2<VoidSkuPayload>> = TransformationsExt.switchMapTwo(allList, commonParams, AddToCartRunner)
    /**
     * Delegates to the groupBuy lambda. It yields no source until both the list and the params are
     * present and at least one floor implements ShopIdContract.
     */
    val groupBuyAction: LiveData<Event2<VoidSkuPayload>> = TransformationsExt.switchMapTwo(allList, commonParams) { list, params -> groupBuy(list, params) }
    /**
     * Actions built with one argument depend on allList alone. They do not wait for a sku to be
     * resolved.
     */
    val shareAction: LiveData<Event2<Pair<Share, Int?>>> = Transformations.switchMap(allList, ShareLiveDataMerger)
    val addToWishListAction: LiveData<Event2<SkuPayload<Boolean>>> = TransformationsExt.switchMapTwo(allList, commonParams, AddToWishListRunner)
    val remindMeAction: LiveData<Event2<JsonObject>> = Transformations.switchMap(allList, SkuLiveDataMerger)
    /**
     * Same ShopInfoMapper as shopInfoLiveData. This one reads allList, while the other reads only
     * the body floors.
     */
    val bottomCommonAction: LiveData<Event2<JsonArray>> = Transformations.switchMap(allList, ShopInfoMapper)

    /**
     * Same TitlesMapper as titlesLiveData, applied to allList instead of the body list.
     */
    val showSkuSelectorAction: LiveData<Event2<String>> = Transformations.switchMap(allList, TitlesMapper)
    val showDeliveryAction: LiveData<Event2<DeliveryDataModel>> = Transformations.switchMap(allList, DeliveryLiveDataMerger)
    val showServiceAction: LiveData<Event2<ServiceDataModel.ServicePage>> = Transformations.switchMap(allList, ServiceMapper)
    val showSpecificationsAction: LiveData<Event2<SpecificationsDataModel>> = Transformations.switchMap(allList, SpecificationsMapper)
    val showVouchersAction: LiveData<Event2<JsonObject>> = Transformations.switchMap(allList, JsonMapper)
    val showRulesAction: LiveData<Event2<List<String>>> = Transformations.switchMap(allList, TitleMapper)
    val showPromotionAction: LiveData<Event2<PromotionDataModel.BizData>> = Transformations.switchMap(allList, PromotionMapper)
    val viewImagesAction: LiveData<Event2<ImagePreviewContract.ImagePreviewState>> = Transformations.switchMap(allList, ImagePreviewMapper)
    val toggleFollowAction: LiveData<Event2<ShopFollowContract.ShopFollowData>> = Transformations.switchMap(allList, ShopFollowMapper)
    val navigateAction: LiveData<Event2<PageLink>> = Transformations.switchMap(allList, PageLinkMapper)
    /**
     * Refresh requests from the floors arrive here as events. This stream does not call refresh()
     * itself.
     */
    val refreshAction: LiveData<Event2<Unit>> = Transformations.switchMap(allList, ActionLiveDataMerger)

    /**
     * Written only through postFollowResource. SellerFactory receives the read-only view below.
     */
    private val followResourceData: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val followResource: LiveData<Resource<Boolean>>
        get() = followResourceData

    /**
     * Satisfies FloorSource with the same state stream the error mappers use.
     */
    override val state: LiveData<NetworkState?> = networkState

    /**
     * The three FloorSource lists and bottom2 each pick one list off the current PageData. All
     * four become null together when pageData is null.
     */
    override val body: LiveData<List<Floor>?> = Transformations.map(pageData, BodyListMapper)
    override val top: LiveData<List<Floor>?> = Transformations.map(pageData, HeaderListMapper)
    override val bottom: LiveData<List<Floor>?> = Transformations.map(pageData, FooterListMapper)
    val bottom2: LiveData<List<Floor>?> = Transformations.map(pageData, GlobalListMapper)

    /**
     * Lazy, so registration runs on first access, after every field it uses is initialised. This
     * includes fields a subclass adds when it overrides registerFloorViewModels.
     */
    val floorVmFactory2: DataModelFactoryRegistry by lazy {
        DataModelFactoryRegistry().also(fun(it: DataModelFactoryRegistry) {
            registerFloorViewModels(it)
        })
    }

    /**
     * Reloads by assigning the current sku id to itself. LiveData dispatches a set value even when
     * it is equal, so the detailResource source runs loadDetail again. Nothing happens while the
     * state is loading or before any sku id has been selected.
     */
    override fun refresh() {
        if (state.value != NetworkState.FACTORY.loading) {
            selectedSkuIdData.value?.let {
                selectedSkuIdData.value = it
            }
        }
    }

    /**
     * Open so a subclass can register more factories or replace these. Several factories receive
     * live streams of this view model (inWishList, currency, skuInfo, followResource, pageData)
     * rather than snapshots, so their floors keep updating.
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
     * Passes the params and callback to the repository's remind-me call with remindMeResource as
     * the target. Its result therefore appears through remindMeState, not through detailResource.
     */
    fun loadDetail(params: Map<String, String>, callback: RemindMeCallback?) {
        repository.loadRemindMe(
                params,
                remindMeResource,
                callback
        )
    }

    /**
     * Exposes the selected sku id read-only. Writers must go through setSelectedSkuId or refresh.
     */
    fun selectedSkuIdDataOf(): LiveData<String> = selectedSkuIdData

    fun repositoryOf(): DetailRepository = repository

    /**
     * Uses setValue, so it must be called on the main thread. A null id is stored as is and passed
     * on to the resolver behind skuId.
     */
    fun postSkuId(skuId: String?) {
        this.skuIdInput.value = skuId
    }

    /**
     * Main-thread only, like postSkuId. Null clears the follow state that the seller floors
     * observe.
     */
    fun postFollowResource(b: Resource<Boolean>?) {
        this.followResourceData.value = b
    }

    /**
     * The equality guard stops a redundant emission. Setting the same value would dispatch again,
     * which is exactly the effect refresh relies on.
     */
    fun setSelectedSkuId(value: String) {
        if (selectedSkuIdData.value != value) {
            selectedSkuIdData.value = value
        }
    }

    /**
     * The repository writes the outcome into wishListResource. inWishList and the floors bound to
     * it update without a new detail load.
     */
    fun loadWishList(params: Map<String, String>, flag: Boolean, callback: WishListCallback?) {
        repository.updateWishList(
                params,
                flag,
                wishListResource,
                callback
        )
    }


    // Region DETAIL CORE
    val errorLiveData: LiveData<String?> =
            Transformations.map(networkState, ErrorMessageMapper)

    /**
     * Returns null for any error that is not an ApiError, as well as for a null state or an
     * error-free state.
     */
    val errorTypeLiveData: LiveData<String?> =
            Transformations.map(networkState, ErrorTypeMapper)

    /**
     * Separates a finished load with no content from one still in flight. See IsEmptyFilter for
     * the cases.
     */
    val isEmptyLiveData: LiveData<Boolean> =
            Transformations.map(detailResource, IsEmptyFilter)
    // End Region

    // Region COMMON LIVE DATA
    val titlesLiveData: LiveData<Event2<String>> = Transformations.switchMap(body, TitlesMapper)

    /**
     * The shop info type is JsonArray, merged through DirectForwarder when several floors provide it.
     */
    val shopInfoLiveData: LiveData<Event2<JsonArray>> = Transformations.switchMap(body, ShopInfoMapper)

    val specificationsLiveData: LiveData<Event2<SpecificationsDataModel>> = Transformations.switchMap(body, SpecificationsMapper)

    val imagePreviewLiveData: LiveData<Event2<ImagePreviewContract.ImagePreviewState>> = Transformations.switchMap(body, ImagePreviewMapper)

    val shopFollowDataLiveData: LiveData<Event2<ShopFollowContract.ShopFollowData>> = Transformations.switchMap(body, ShopFollowMapper)

    val jsonLiveData: LiveData<Event2<JsonObject>> = Transformations.switchMap(body, JsonMapper)

    val pageLinkLiveData: LiveData<Event2<PageLink>> = Transformations.switchMap(body, PageLinkMapper)
    // End Region

    // Merges the shop id sources of all floors into one mediator, once both inputs are present
    val groupBuy: (List<Floor>?, VoidSkuPayload?) -> MediatorLiveData<Event2<VoidSkuPayload>>? = { list, params ->
        NullSafe.runIfAllNotNull(list, params) { list: List<Floor>, params: VoidSkuPayload ->
            val strLiveDataList = list.filterIsInstance<ShopIdContract>().map { it.shopId }
            // No floor offers a shop id, so no group-buy event can be produced for this list.
            if (strLiveDataList.isNotEmpty()) {
                MediatorLiveData<Event2<VoidSkuPayload>>().apply {
                    strLiveDataList.forEach {
                        // Every source is added to the same mediator. Events from any
                        // ShopIdContract floor can therefore reach the group-buy action.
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
        /**
         * Returns no source when no floor provides JSON. With several floors, each source forwards
         * into one shared mediator, so the newest event from any floor wins.
         */
        override fun apply(t: List<Floor>?): LiveData<Event2<JsonObject>>? {
            // A null body list returns null before the size check. With a single source, its
            // values reach observers directly, without passing through DirectForwarder.
            val liveDataList = t?.filterIsInstance<JsonContract>()?.map {
                it.json
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<JsonObject>>().apply {
                    liveDataList.forEach { addSource(it, DirectForwarder(this)) }
                }
            }
        }
    }

    private object TitlesMapper : Function<List<Floor>?, LiveData<Event2<String>>?> {
        /**
         * Reads title10 from every TitleContract floor, using the same null, single and mediator
         * rule as the other mappers.
         */
        override fun apply(t: List<Floor>?): LiveData<Event2<String>>? {
            val liveDataList = t?.filterIsInstance<TitleContract>()?.map {
                it.title10
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<String>>().apply {
                    // Two TitleContract floors sharing one title LiveData would fail here, since
                    // each gets its own DirectForwarder.
                    liveDataList.forEach { addSource(it, DirectForwarder(this)) }
                }
            }
        }
    }

    private object ShopFollowMapper : Function<List<Floor>?, LiveData<Event2<ShopFollowContract.ShopFollowData>>?> {
        /**
         * A single provider is returned unwrapped. The event then reaches the UI without an extra
         * mediator.
         */
        override fun apply(t: List<Floor>?): LiveData<Event2<ShopFollowContract.ShopFollowData>>? {
            val liveDataList = t?.filterIsInstance<ShopFollowContract>()?.map {
                it.followData
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<ShopFollowContract.ShopFollowData>>().apply {
                    liveDataList.forEach { addSource(it, DirectForwarder(this)) }
                }
            }
        }
    }

    private object ImagePreviewMapper : Function<List<Floor>?, LiveData<Event2<ImagePreviewContract.ImagePreviewState>>?> {
        /**
         * Collects imagePreview from each ImagePreviewContract floor. With several galleries,
         * whichever emits last is the one shown.
         */
        override fun apply(t: List<Floor>?): LiveData<Event2<ImagePreviewContract.ImagePreviewState>>? {
            val liveDataList = t?.filterIsInstance<ImagePreviewContract>()?.map {
                it.imagePreview
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<ImagePreviewContract.ImagePreviewState>>().apply {
                    liveDataList.forEach { addSource(it, DirectForwarder(this)) }
                }
            }
        }
    }

    private object ShopInfoMapper : Function<List<Floor>?, LiveData<Event2<JsonArray>>?> {
        /**
         * Several ShopInfoContract floors are merged into one stream of JsonArray events.
         */
        override fun apply(t: List<Floor>?): LiveData<Event2<JsonArray>>? {
            val liveDataList = t?.filterIsInstance<ShopInfoContract>()?.map {
                it.shopInfo
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<JsonArray>>().apply {
                    liveDataList.forEach { addSource(it, DirectForwarder(this)) }
                }
            }
        }
    }

    private object PageLinkMapper : Function<List<Floor>?, LiveData<Event2<PageLink>>?> {
        /**
         * Several PageStateContract floors are merged into one navigation stream. Example: two
         * floors give a mediator with two DirectForwarder sources.
         */
        override fun apply(t: List<Floor>?): LiveData<Event2<PageLink>>? {
            // Page links are collected from floors implementing PageStateContract and merged
            // through DirectForwarder.
            val liveDataList = t?.filterIsInstance<PageStateContract>()?.map {
                it.pageState
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<PageLink>>().apply {
                    liveDataList.forEach { addSource(it, DirectForwarder(this)) }
                }
            }
        }
    }

    private object SpecificationsMapper : Function<List<Floor>?, LiveData<Event2<SpecificationsDataModel>>?> {
        /**
         * Collects specifications from every SpecificationsContract floor under the same null,
         * single and mediator rule.
         */
        override fun apply(t: List<Floor>?): LiveData<Event2<SpecificationsDataModel>>? {
            val liveDataList = t?.filterIsInstance<SpecificationsContract>()?.map {
                it.specifications
            } ?: return null
            return when (liveDataList.size) {
                0 -> null
                1 -> liveDataList[0]
                else -> MediatorLiveData<Event2<SpecificationsDataModel>>().apply {
                    liveDataList.forEach { addSource(it, DirectForwarder(this)) }
                }
            }
        }
    }

    // END INTERFACE MAPPER

    // PageData LiveData Mapper
    private object HeaderListMapper : Function<PageData?, List<Floor>?> {
        /**
         * Null page data gives a null list, which FloorSource consumers receive as is.
         */
        override fun apply(pageData: PageData?): List<Floor>? = pageData?.headerList
    }

    private object GlobalListMapper : Function<PageData?, List<Floor>?> {
        override fun apply(pageData: PageData?): List<Floor>? = pageData?.globalList
    }

    private object BodyListMapper : Function<PageData?, List<Floor>?> {
        override fun apply(pageData: PageData?): List<Floor>? = pageData?.bodyList
    }

    private object FooterListMapper : Function<PageData?, List<Floor>?> {
        override fun apply(pageData: PageData?): List<Floor>? = pageData?.footerList
    }
    // End PageData Mapper

    class WishListObserver(private val liveData: MediatorLiveData<Resource<WishListResponseModel>>) : Observer<PageData?> {
        /**
         * Each new PageData emits a success Resource. Null page data counts as not in the wish
         * list.
         */
        override fun onChanged(pageData: PageData?) {
            liveData.value = Resource.FACTORY.success(WishListResponseModel().also {
                // The wish-list flag comes from visible on the page data, not from a separate
                // request.
                it.isInWishList = pageData?.visible ?: false
            })
        }
    }

    private object HasDataFilter : Function<Resource<DetailModel>, Boolean> {
        /**
         * Reads only data. A Resource in an error state that still holds data counts as having
         * data.
         */
        override fun apply(resource: Resource<DetailModel>): Boolean {
            return resource.data != null
        }
    }

    private object IsEmptyFilter : Function<Resource<DetailModel>?, Boolean> {
        /**
         * Example: state success with null data gives true. Loading with null data gives false.
         * Success with data gives false. A null resource gives false.
         */
        override fun apply(resource: Resource<DetailModel>?): Boolean {
            return resource?.state == NetworkState.FACTORY.success && resource?.data == null
        }
    }

    private object SkuPanelMapper : Function<Resource<DetailModel>?, SkuPanelModel?> {
        override fun apply(resource: Resource<DetailModel>?): SkuPanelModel? {
            return resource?.data?.skuPanel
        }
    }

    private object TagMapper : Function<Resource<DetailModel>?, TagModel?> {
        override fun apply(resource: Resource<DetailModel>?): TagModel? {
            return resource?.data?.tag
        }
    }

    private object GlobalMapper : Function<Resource<DetailModel>?, GlobalModel?> {
        override fun apply(resource: Resource<DetailModel>?): GlobalModel? {
            return resource?.data?.global
        }
    }

    private object CurrencyMapper : Function<GlobalModel?, CurrencyModel?> {
        override fun apply(model: GlobalModel?): CurrencyModel? {
            return model?.currency
        }
    }

    private object ErrorMessageMapper : Function<NetworkState?, String?> {
        override fun apply(state: NetworkState?): String? {
            // Only error states produce a message. Loading and success states clear the text to
            // null.
            return if (state != null && state.isError) {
                // The state's own msg wins, and the exception message is the fallback. Example: an
                // error state with null msg and an error with message "timeout" yields "timeout".
                state.msg ?: state.error?.message
            } else {
                null
            }
        }
    }

    private object ErrorTypeMapper : Function<NetworkState?, String?> {
        override fun apply(state: NetworkState?): String? {
            // The safe cast returns null for any other error type, so only an ApiError produces a
            // type. Its network flag selects "network" or "system".
            return (state?.error as? ApiError)?.run {
                if (isNetworkError) "network" else "system"
            }
        }
    }
    // End Region
}
