/*
 * Runs the routed product detail page on top of ProductDetailActivity. onCreate builds the toolbar
 * and search view, registers a view holder provider for each floor view model type, and sets up
 * the PelriTo engine operator and its adapter. It then observes the view model's LiveData to show
 * tag dialogs, update the search bar, drive the floating video and merge SKU tracking params.
 * Actions from the base class, such as share, cart, buy now, popups and links, go to use-case
 * helpers or floating dialogs. A static list of weak references caps how many instances stay open,
 * and the redirected flag makes onCreate and onDestroy skip their setup and teardown.
 */
package com.taobao.global.detail.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.global.GlobalEngine
import app.common.resource.Resource
import com.alibaba.global.detail.api.ApiError
import app.detail.event.EventObserver
import app.detail.event.ObserverRegistry
import app.detail.autoclear.autoCleared
import app.detail.contract.ImagePreviewContract.ImagePreviewState
import app.detail.contract.PageLink
import app.detail.contract.ShopFollowContract.ShopFollowData
import com.alibaba.global.detail.components.common.Share
import com.alibaba.global.detail.components.data.GlobalModel
import com.alibaba.global.detail.components.data.NavigationBarModel
import com.alibaba.global.detail.components.delivery.DeliveryDataModel
import g.c.h.c.page.productdesc.ProductDescViewModel
import detail.components.groupbuy.banner.GroupBuyBannerViewModel
import detail.components.groupbuy.rule.GroupBuyRuleViewModel
import detail.components.groupbuy.status.GroupBuyStatusViewModel
import com.alibaba.global.detail.components.highlights.HighlightsViewModel
import com.alibaba.global.detail.components.image.ImageViewModel
import com.alibaba.global.detail.components.priceatmosphere.PriceAtmosphereViewModel
import com.alibaba.global.detail.components.pricemask.PriceMaskViewModel
import com.alibaba.global.detail.components.promotions.PromotionDataModel
import com.alibaba.global.detail.components.promotions.PromotionsViewModel
import com.alibaba.global.detail.components.ratingsreviews.RatingsReviewsViewModel
import app.detail.recommend.RecommendViewModel
import com.alibaba.global.detail.components.separatorline.SeparatorLineViewModel
import com.alibaba.global.detail.components.service.ServiceDataModel
import com.alibaba.global.detail.components.shoppromotion.ShopPromotionViewModel
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.specifications.SpecificationsDataModel
import com.alibaba.global.detail.components.tagmodel.AgeRestrictionModel
import com.alibaba.global.detail.components.tagmodel.GroupBuyTagModel
import com.alibaba.global.detail.components.buyershow.BuyerShowViewModel
import com.alibaba.global.detail.components.text.TextViewModel
import floor.text.TextFloorViewModel
import com.alibaba.global.detail.components.topbar.TopBarViewModel
import com.alibaba.global.detail.components.voucher.VoucherViewModel
import app.util.Callback2
import app.log.Logger
import com.alibaba.global.detail.ui.ProductDetailActivity
import com.alibaba.global.detail.ui.ProductDetailViewModel
import com.alibaba.global.detail.ui.ViewHolderFactory
import com.alibaba.global.floorcontainer.widget.FloorContainerView
import app.currency.CurrencyProvider
import com.google.gson.JsonObject
import app.detail.DetailProvider
import app.detail.bottombar.BottomBarItemViewModel
import com.taobao.global.detail.components.bottombar.BottomBarProvider
import com.taobao.global.detail.components.buyershow.BuyerShowViewProvider
import detail.floor.delivery.DeliveryFloorViewModel
import com.taobao.global.detail.components.delivery.DeliveryProvider
import com.taobao.global.detail.components.delivery.popup.DeliveryPopupDialog
import com.taobao.global.detail.components.desc.ProductDescProvider
import com.taobao.global.detail.components.disclaimer.DisclaimerProvider
import com.taobao.global.detail.components.disclaimer.TmgDisclaimerViewModel
import detail.floor.pelrito.DxFloorAdapter
import tracker.handler.ContainerClickHandler
import tracker.handler.CopyTextHandler
import com.taobao.global.detail.components.dx.event.DXTCollectVoucherEventHandler
import com.taobao.global.detail.components.dx.event.DXTRequestEventHandler
import tracker.handler.ExposureHandler
import tracker.handler.LoginClickHandler
import tracker.handler.ProductDetailOpenHandler
import com.taobao.global.detail.components.flashsale.FlashSaleProvider
import com.taobao.global.detail.components.flashsale.TmgFlashSaleViewModel
import com.taobao.global.detail.components.gallery.TMGGalleryViewModel
import com.taobao.global.detail.components.gallery.TMGVideoGalleryProvider
import com.taobao.global.detail.components.groupbuy.banner.GroupBuyBannerProvider
import com.taobao.global.detail.components.groupbuy.rule.GroupBuyRuleProvider
import com.taobao.global.detail.components.groupbuy.rule.popup.GroupBuyRulePopupDialog
import com.taobao.global.detail.components.groupbuy.status.GroupBuyStatusProvider
import com.taobao.global.detail.components.highlights.HighlightsProvider
import com.taobao.global.detail.components.image.ImageProvider
import detail.floor.popup.AsyncDxFloorController
import com.taobao.global.detail.components.invalidprompt.InvalidPromptProvider
import app.detail.invalidprompt.InvalidPromptViewModel
import com.taobao.global.detail.components.middlerecommendation.MiddleRecommendationProvider
import com.taobao.global.detail.components.middlerecommendation.TmgMiddleRecommendationViewModel
import com.taobao.global.detail.components.price.PriceProvider
import com.taobao.global.detail.components.price.TmgPriceViewModel
import com.taobao.global.detail.components.priceatmosphere.PriceAtmosphereProvider
import com.taobao.global.detail.components.pricemask.PriceMaskProvider
import detail.pricemask.PriceMaskSignViewModel
import com.taobao.global.detail.components.promotions.PromotionsPopDialog
import com.taobao.global.detail.components.promotions.PromotionsProvider
import com.taobao.global.detail.components.ratingsreviews.RatingsReviewsProvider
import com.taobao.global.detail.components.recommend.RecommendProvider
import detail.seller.SellerLevelViewModel
import com.taobao.global.detail.components.seller.SellerProvider
import com.taobao.global.detail.components.separatorline.SeparatorLineProvider
import com.taobao.global.detail.components.separatorline.SeparatorV2Provider
import detail.separatorline.SeparatorV2ViewModel
import detail.service.ServicePopupViewModel
import com.taobao.global.detail.components.service.ServiceProvider
import com.taobao.global.detail.components.service.popup.ServicePopupDialog
import com.taobao.global.detail.components.shoppromotion.ShopPromotionProvider
import com.taobao.global.detail.components.skupanel.view.SkuSelectorFragment
import detail.smallrating.DetailSmallRatingViewModel
import com.taobao.global.detail.components.smallrating.SmallRatingProvider
import com.taobao.global.detail.components.specifications.SpecificationsProvider
import detail.specifications.SpecificationsViewModelImpl
import com.taobao.global.detail.components.specifications.popup.SpecificationPopupDialog
import app.detail.supplier.SupplierComponentViewModel
import com.taobao.global.detail.components.supplier.SupplierProvider
import com.taobao.global.detail.components.text.TextProvider
import com.taobao.global.detail.components.textheader.TextHeaderProvider
import app.detail.title.TitleDefaultViewModel
import com.taobao.global.detail.components.title.TitleProvider
import com.taobao.global.detail.components.titleatmosphere.TitleAtmosphereProvider
import app.detail.titleatmosphere.TitleAtmosphereViewModel
import com.taobao.global.detail.components.topbar.TopBarProvider
import app.detail.variations.VariationsDetailViewModel
import com.taobao.global.detail.components.variations.VariationsProvider
import com.taobao.global.detail.components.voucher.VoucherProvider
import com.taobao.global.detail.components.voucher.popup.VoucherListPopup
import app.detail.favorite.FavoriteActionHandler
import detail.binding.ProductDetailBinding
import com.taobao.global.detail.usercases.BottomActionsUseCase
import com.taobao.global.detail.usercases.ViewImageUseCase
import app.detail.track.DisplayUtils
import app.detail.track.PrefsHelper
import app.detail.track.ProductTracker
import app.detail.track.StatusBarHelper
import com.taobao.global.detail.widget.SpecialTagDialog
import com.taobao.global.detail.widget.TitleListFloatingDialog
import com.taobao.global.dinamic.ext.engine.PelriToController
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import app.analytics.event.MonitorListener
import app.tracking.page.service.TrackingService
import com.taobao.login4android.broadcast.LoginAction
import com.taobao.login4android.broadcast.LoginBroadcastHelper
import com.taobao.orange.OrangeConfig
import com.taobao.tmoversea.android.R
import log.bridge.LogBridge
import app.platform.PlatformInfo
import com.tmall.falsework.push.PushHelper
import com.tmall.falsework.servicehub.ServiceHub
import app.ui.helper.ToastHelper
import ui.widget.menu.MenuInteractionListener
import com.tmall.falsework.ui.widget.toolbar.NavToolbar
import com.google.gson.JsonArray
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import android.content.DialogInterface
import app.detail.model.state.TrackingSource
import app.pipeline.dx.template.DxTemplateInfo
import app.flow.support.FlowListener
import app.pipeline.result.FlowResult
import com.alibaba.global.detail.components.sku.SkuPanelModel
import detail.viewmodel.FloatVideoController
import detail.viewmodel.ProductDetailFloorViewModel
import detail.viewmodel.ViewEvent
import app.detail.event.Event2

/**
 * 商品详情页
 */
@Route(path = "/product/detail")
class TmgProductDetailActivity : ProductDetailActivity() {

    /**
     * Filled from the launching intent's "url" extra by the generated autowired injector, so it is
     * null when that extra is absent.
     */
    @Autowired
    @JvmField
    var url: String? = null

    /**
     * lateinit: assigned in onCreate before registerFloorProviders runs, because TopBarProvider
     * receives it there and setupSearchToolbar sets its listener later; reading it before that
     * assignment throws.
     */
    private lateinit var navToolbar: NavToolbar
    /**
     * Stays null until onCreate inflates the search layout. updateSearchTip and the search click
     * handler use safe calls, so neither fails before then.
     */
    private var searchTextView: TextView? = null
    /**
     * Set to true by the tracker callback installed in setupComponents. When it is already true
     * after super.onCreate, onCreate stops there and onDestroy skips its matching cleanup.
     */
    private var redirected = false
    /**
     * Built in onCreate only when the view model is a ProductDetailFloorViewModel. The template
     * update listener calls it through a safe call, so it may stay null.
     */
    private var zeroInventoryController: AsyncDxFloorController? = null
    /**
     * Assigned once in initPelriToOperator; it can be read from outside but written only here.
     */
    var pelriToOperator: PelriToOperator? = null
        private set
    /**
     * Upper bound on instances kept in activityStack. It starts at 7, and readStackLimit replaces
     * it only with a positive integer from config. Registering while the stack already holds this
     * many finishes the oldest entry.
     */
    private var maxStackSize = 7

    /**
     * Assigned in initViews. The lazy properties below read views from this binding, so they must
     * not be touched before initViews has run.
     */
    internal var binding: ProductDetailBinding by autoCleared()


    /**
     * 悬浮视频
     */
    private val floatVideoController: FloatVideoController by lazy {
        // Lazy, so the binding's video view and detail group are read on first use from the float
        // video or variant observers, after initViews has set the binding.
        FloatVideoController(binding.videoView, this).apply {
            videoGroup = binding.detailGroup
            floatVideoCloseBtn = binding.titleView
        }
    }


    /**
     * 底部行为
     */
    private val bottomActionsUseCase: BottomActionsUseCase by lazy {
        // Lazy; onCreate adds it as a lifecycle observer, which forces it to be created at that
        // point.
        BottomActionsUseCase(this, binding.coordinator, viewModel)
    }

    /**
     * 关注操作
     */
    private val shopFollowUseCase: FavoriteActionHandler by lazy {
        // Created on the first showShopFollow call.
        FavoriteActionHandler(this, viewModel)
    }

    /**
     * 图片预览
     */
    private val viewImageUseCase: ViewImageUseCase by lazy {
        ViewImageUseCase(this)
    }


    /**
     * 登陆成功刷新详情
     */
    private val loginReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Refreshes the view model only for the login-success action; a null intent or null action
        // is ignored. The receiver is registered in onCreate and unregistered in onDestroy.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val action = intent.action
                if (action != null && LoginAction.valueOf(action) === LoginAction.NOTIFY_LOGIN_SUCCESS) {
                    viewModel.refresh()
                }
            }
        }
    }

    /**
     * Scoped to this activity through ViewModelProvider, so a configuration change gets the same
     * instance back; DetailProvider supplies the factory.
     */
    override fun createViewModel(): ProductDetailViewModel {
        return ViewModelProvider(
            this,
            DetailProvider.createViewModelFactory(application)
        )[ProductDetailViewModel::class.java]
    }

    /**
     * 无活跃观察者的 MediatorLiveData 需临时观察才能取到最新值
     */
    private inline fun <reified T> LiveData<T>.currentValue(): T? {
        // A MediatorLiveData with no active observer is not subscribed to its sources, so its
        // value may be stale. Attaching a no-op observer for a moment makes it pull from its
        // sources. The value is read, then the observer is removed. One no-op observer is cached
        // per element type in ObserverRegistry and reused for every LiveData of that type.
        val inactiveMediator = this is MediatorLiveData<*> && !hasActiveObservers()
        if (inactiveMediator) {
            // T must be reified so T::class.java is known at runtime. The registry key is the
            // element class, so every LiveData<SkuInfo> shares one no-op observer, the same entry
            // SkuPanelObserver and TrackingObserver fetch with getOrPut.
            var observer = ObserverRegistry.observers[T::class.java]
            if (observer == null) {
                observer = Observer<T> { }
                ObserverRegistry.observers[T::class.java] = observer
            }
            @Suppress("UNCHECKED_CAST")
            val typedObserver = observer as Observer<T>
            observeForever(typedObserver)
            val result = value
            removeObserver(typedObserver)
            return result
        }
        return value
    }

    private fun readStackLimit() {

        // Read config
        val configStr: String = OrangeConfig.getInstance().getConfig("pdp_config", "max_stack_count", "7")
        // Non-numeric or non-positive values leave maxStackSize unchanged: "abc" or "0" keep 7,
        // while "5" sets 5.
        val configNum = configStr.toIntOrNull()
        configNum?.takeIf { num ->
            num > 0
        }?.apply {
            maxStackSize = this
        }

        // Record max page count
        val currentCount = activityStack.size + 1
        if (currentCount > pdpPreferences.getInt("page_count", 0)) {
            pdpPreferences.edit().putInt("page_count", currentCount).apply()
        }
    }

    /**
     * Walks from the newest entry backwards and removes the first reference pointing to this
     * instance, then stops; entries whose referent was already collected are left in place. It
     * runs after super.onDestroy.
     */
    private fun unregisterActivityFromStack() {
        if (activityStack.isNotEmpty()) {
            val iterator = activityStack.listIterator(activityStack.size)
            while (iterator.hasPrevious()) {
                val activityReference = iterator.previous()
                if (activityReference.get() === this) {
                    iterator.remove()
                    break
                }
            }
        }
    }


    /**
     * 商品浏览埋点
     */
    private fun trackAddToCart(clickParams: JsonObject?, sku: SkuInfo?) {
        clickParams?.let {
            sku?.let {
                val params: MutableMap<String, String?> = LinkedHashMap()
                params["itemid"] = sku.itemId
                params["category"] = clickParams.get("_p_cate1")?.asString
                params["price"] = sku.price?.priceNumber.toString()
                params["currency"] = CurrencyProvider.getInstance().getCurrency(this)

                ServiceHub.getService(MonitorListener::class.java).onStatus(
                    1,
                    params
                )
                if (pushPromptCount < 20) {
                    pushPromptCount++
                } else {
                    PushHelper.showRemindDialog(
                        this,
                        getString(R.string.gb_user_push_premit_remind_title),
                        getString(R.string.gb_user_push_premit_remind_viewitem),
                        getString(R.string.gb_user_push_premit_remind_confirm),
                        getString(R.string.message_alert_cancel),
                        "view_item"
                    )
                }
            }
            val trackParams = ProductTracker.buildSkuParams(sku, clickParams)
            ProductTracker.bindPageParams(this, trackParams)
        }
    }


    /**
     * 显示搜索bar
     */
    private fun setupSearchToolbar(searchTip: NavigationBarModel.SearchTip?, linkUrl: String?) {
        // Falls back to the "/search/door" route when the navigation bar model gives no link.
        val url = linkUrl ?: "/search/door"
        // Called each time globalData emits a navigation bar, replacing the listener so the
        // closure holds the latest tip and route.
        navToolbar.setListener(object : MenuInteractionListener {
            override fun onItemPressed(view: View?): Boolean {
                return false
            }

            override fun onItemReleased(view: View?): Boolean {
                // With a click bean, an SPM click and a custom event carry its args; without one,
                // an exposure for the search bar SPM and a bare event are sent instead.
                searchTip?.clickBean?.let {
                    ServiceHub.getService(TrackingService::class.java)
                        .trackSpmClick("a2w01.pdp.searchbar", it.args)
                    ProductTracker.track(it.arg1, it.args)
                } ?: run {
                    ServiceHub.getService(TrackingService::class.java)
                        .trackExposure("a2w01.pdp.searchbar")
                    ProductTracker.track("a2w01.pdp.searchbar")
                }

                // The route always gets a fixed "params" JSON marking pdp as the source, one
                // string extra per pipeParams entry, and the current hint text. A null
                // searchTextView makes that hint the literal string "null".
                val postcard = ARouter.getInstance().build(url)
                postcard.withString("params", "{\"src\":\"pdp\"}")
                searchTip?.pipeParams?.let {
                    for (k in it.keys) {
                        postcard.withString(k, it[k])
                    }
                }
                postcard.withString("recommend_hint", searchTextView?.text.toString())
                postcard.navigation()
                return true
            }

            override fun onMenuItemClick(item: MenuItem?): Boolean {
                // The !! throws on a null item. Only the cart item is handled here; every other
                // item returns false.
                if (item!!.itemId == R.id.menu_item_cart) {
                    ARouter.getInstance().build(Uri.parse("/trade/cart")).navigation()
                    return true
                }
                return false
            }
        })
    }

    /**
     * Attaches the view model to both the root binding and the floor container, and sets
     * lifecycleOwner so bound LiveData updates the views. The floor container starts disabled.
     * binding is assigned before the lifecycle observer line reads it.
     */
    override fun initViews() {
        val createdBinding = DataBindingUtil.setContentView<ProductDetailBinding>(
            this,
            R.layout.detail_activity_tmg_product_detail
        )
        createdBinding.viewModel = viewModel
        createdBinding.floorContainer.isEnabled = false
        createdBinding.floorContainer.viewModel = viewModel
        createdBinding.lifecycleOwner = this
        binding = createdBinding
        lifecycle.addObserver(binding.floorContainer)
    }

    override fun setupComponents() {
        // Every event reported through this callback sets redirected before it is logged, so the
        // first tracked event flips the flag for the rest of the page's life.
        tracker = object : Callback2 {
            override fun accept(key: String, params: String) {
                redirected = true
                LogBridge.logEvent("PDP", key, null, params)
            }
        }
    }

    /**
     * 分享
     */
    override fun showShare(share: Share, type: Int?) {
        // Forwards the share model and the optional type, which may be null, to the use case
        // together with this activity.
        bottomActionsUseCase.share(share, type, this)
    }


    /**
     * 悬浮窗物流
     */
    override fun showDelivery(data: DeliveryDataModel) {
        // Hosts a DeliveryPopupDialog inside a TitleListFloatingDialog, then logs the logistics
        // event with its spm.
        TitleListFloatingDialog.show(
            this,
            supportFragmentManager,
            data,
            DeliveryPopupDialog()
        )
        ProductTracker.track(
            "/a2w01.detail.detail-logistics",
            mapOf("spm" to "a2w01.detail.detail-logistics.0")
        )
    }

    /**
     * 成团规则
     */
    override fun showGroupBuyRule(data: MutableList<String>) {
        // Same floating dialog pattern as delivery, with the rule lines handed to a
        // GroupBuyRulePopupDialog and no tracking.
        TitleListFloatingDialog.show(
            this,
            supportFragmentManager,
            data,
            GroupBuyRulePopupDialog()
        )
    }

    /**
     * 显示满减
     */
    override fun showPromotion(data: PromotionDataModel.BizData) {
        TitleListFloatingDialog.show(this, supportFragmentManager, data, PromotionsPopDialog())
    }

    /**
     * Same floating dialog pattern, but the service event is tracked without an spm map.
     */
    override fun showService(data: ServiceDataModel.ServicePage) {
        TitleListFloatingDialog.show(this, supportFragmentManager, data, ServicePopupDialog())
        ProductTracker.track("/a2w01.detail.detail-service")
    }

    /**
     * 打开sku面板
     */
    override fun handleAction(action: String) {
        // The SKU sheet opens for every action. Only "addToCart" also reports the current SKU
        // through reportAddToCart.
        SkuSelectorFragment.show(action, supportFragmentManager)
        if (TextUtils.equals(action, "addToCart")) {
            reportAddToCart()
        }
    }

    /**
     * 规格
     */
    override fun showSpecifications(data: SpecificationsDataModel) {
        TitleListFloatingDialog.show(
            this, supportFragmentManager, data, SpecificationPopupDialog()
        )
        ProductTracker.track(
            "/a2w01.detail.detail-specifications",
            mapOf("spm" to "a2w01.detail.detail-specifications.0")
        )
    }

    /**
     * 优惠券
     */
    override fun showDescription(data: JsonObject) {
        // Shows the voucher list popup for the given JSON and tracks the coupon event.
        VoucherListPopup.show(supportFragmentManager, data)
        ProductTracker.track("/a2w01.detail.detail-coupon")
    }

    /**
     * 年龄限制弹窗
     */
    private fun showAgeRestrictionDialog(ageRestrictionModel: AgeRestrictionModel?) {
        // No dialog is shown when the model is null or "age-confirm" is already stored. Cancel
        // finishes this activity; confirm stores the flag so later pages skip the dialog. Closing
        // it any other way stores nothing.
        ageRestrictionModel?.also {
            val ctx = application
            if (!PrefsHelper.getBoolean2(ctx, "age-confirm")) {
                SpecialTagDialog.SpecialTagDialogBuilder(supportFragmentManager).apply {
                    setCancelTxt(it.noButtonTitle)
                    setConfirmTxt(it.yesButtonTitle)
                    setCancelListener {
                        finish()
                    }
                    setConfirmListener { _, _ ->
                        PrefsHelper.putBoolean2(ctx, "age-confirm", true)
                    }
                    setDesc(it.title)
                }.show()
            }
        }
    }

    /**
     * With a null tag, onDismiss runs at once so the caller's view change still happens; otherwise
     * it runs when the dialog is dismissed.
     */
    private fun showGroupBuyTagDialog(tag: GroupBuyTagModel?, onDismiss: () -> Unit) {
        tag?.also {
            SpecialTagDialog.SpecialTagDialogBuilder(supportFragmentManager).apply {
                setConfirmTxt(it.buttonTitle)
                setTitle(it.title)
                setDismissListener {
                    onDismiss()
                }
                setDesc(it.subtitle)

            }.show()
        } ?: kotlin.run {
            onDismiss()
        }
    }


    /**
     * With null parameters only an error is logged. Otherwise the collect state is tracked, then
     * the use case's addToWishList gets the current SKU and user-track read through currentValue,
     * so an inactive mediator still yields a fresh value.
     */
    override fun addToCart(parameters: Map<String, String>?, collect: Boolean) {
        if (parameters != null) {
            ProductTracker.trackCollect(collect)
            bottomActionsUseCase.addToWishList(
                viewModel.commonParams.currentValue()?.skuInfo,
                viewModel.globalData.currentValue()?.userTrack,
                parameters,
                collect
            )
        } else {
            Logger.error("detail", "addToCartParameters is null")
        }
    }

    /**
     * 点击底部加购
     */
    override fun showSkuSelector(
        sku: SkuInfo,
        quantity: Int,
        clickParams: JsonObject?
    ) {
        // Forwards the SKU, quantity and the SKU's attrs with the global user-track data to the
        // use case's addToCart.
        bottomActionsUseCase.addToCart(
            sku, quantity, sku.attrs,
            viewModel.globalData.currentValue()?.userTrack
        )

    }


    override fun showBuyNowSku(
        itemId: String,
        variantId: String, quantity: Int, clickParams: JsonObject?
    ) {
        // Hands the item, variant and quantity with the click params to the buy-now flow.
        bottomActionsUseCase.buyNow(itemId, variantId, quantity, clickParams)
    }

    override fun showGroupBuySku(
        itemId: String,
        variantId: String, quantity: Int, clickParams: JsonObject?
    ) {
        // Same arguments as buy now, sent to the join-group flow.
        bottomActionsUseCase.joinGroup(itemId, variantId, quantity, clickParams)
    }

    /**
     * The coupon click actions arrive as a JSON array and go straight to the use case.
     */
    override fun showCoupon(clickParams: JsonArray) {
        bottomActionsUseCase.handleActions(clickParams)
    }


    override fun showReviews(data: ImagePreviewState) {
        // Opens the video gallery with the given preview state.
        viewImageUseCase.openVideoGallery(data)
    }

    /**
     * 订阅
     */
    override fun showProperties(clickParams: JsonObject) {
        // The subscribe click is handled by the use case's remindMe with the raw click params.
        bottomActionsUseCase.remindMe(clickParams)
    }


    /**
     * 点击跳转
     */
    override fun navigate(param: PageLink) {
        // The bundle is built first, so label tracking fires even when the url is empty and no
        // navigation follows. Any exception from navigate is logged, not rethrown.
        val params: Bundle = buildNavigationBundle(param)
        try {
            if (!TextUtils.isEmpty(param.url)) {
                val manager = GlobalEngine.getInstance()
                manager.addressSource.navigate(this, param.url, 0, params, null, 0)
            }
        } catch (e: Exception) {
            Logger.error("ProductDetailActivity", "navigation error $e")
        }
    }

    /**
     * 构建跳转参数
     */
    private fun buildNavigationBundle(param: PageLink): Bundle {
        val navigationParams = Bundle()
        // Maps the label to a tracking event and an spm extra. "chat" tracks the chat event and
        // puts a2w01.pdp.bottom.chat, "service_link" only sets an spm, "specification" only
        // tracks, and unknown labels give an empty bundle.
        when (param.label) {
            "reviewList" -> {
                ProductTracker.track("/a2w01.detail.detail-evaluation")
                navigationParams.putString("spm", "a2w01.pdp.reviews.reviews")
            }

            "chat" -> {
                ProductTracker.track("/a2w01.detail.detail-chat")
                navigationParams.putString("spm", "a2w01.pdp.bottom.chat")
            }

            "shop" -> {
                ProductTracker.track("/a2w01.detail.detail-shop")
                navigationParams.putString("spm", "a2w01.pdp.store.store")
            }

            "service_link" -> {
                navigationParams.putString("spm", "a2w01.pdp.service.link")
            }

            "shop_bottom" -> {
                ProductTracker.track("/a2w01.detail.detail-shop")
                navigationParams.putString("spm", "a2w01.pdp.bottom.store")
            }

            "storeRecommend" -> {
                ProductTracker.track("/a2w01.detail.detail-recommendation")
                navigationParams.putString(
                    "spm",
                    "a2w01.pdp.storeRecommendation.item"
                )
            }

            "specification" -> {
                ProductTracker.track("/a2w01.detail.detail-specifications")
            }

            else -> {}
        }
        return navigationParams
    }

    /**
     * 关注店铺
     */
    override fun showShopFollow(data: ShopFollowData) {
        // The favorite state is toggled every time; the push permission reminder appears only when
        // data.follow is true.
        shopFollowUseCase.toggleFavorite(data)
        if (data.follow) {
            PushHelper.showRemindDialog(
                this,
                getString(R.string.gb_user_push_premit_remind_title),
                getString(R.string.gb_user_push_premit_remind_followstore),
                getString(R.string.gb_user_push_premit_remind_confirm),
                getString(R.string.message_alert_cancel),
                "follow_store"
            )
        }
    }

    private fun reportAddToCart() {
        // Nothing is reported when no SKU value is available.
        val sku = viewModel.skuInfo.currentValue()
        if (sku != null) {
            ProductTracker.trackSkuAdd(sku, viewModel.globalData.currentValue()?.userTrack)
        }
    }


    private fun registerActivityInStack() {
        // close oldest activity
        try {
            // Evicts index 0, the earliest registered instance, once the size reaches the limit.
            // With a limit of 7 and 7 entries, the first is removed and finished, then this one is
            // added, leaving 7. If that referent was already collected, it is removed without a
            // finish call.
            if (activityStack.size >= maxStackSize) {
                val oldestActivity = activityStack.removeAt(0).get()
                if (oldestActivity != null) {
                    Logger.info("PDP", "ProductDetailActivity", "finish oldest detail activity")
                    oldestActivity.finish()
                }
            }
        } catch (e: Exception) {
            // A failure while evicting is only logged; this instance is still added below.
            Logger.error("PDP", "ProductDetailActivity", "finish oldest detail activity error: ", e)
        }

        // register current activity
        activityStack.add(WeakReference<TmgProductDetailActivity>(this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBar(this, 0f)
        super.onCreate(savedInstanceState)
        // If the tracker callback fired during super.onCreate, nothing below runs: no toolbar,
        // login receiver, observers or stack registration. onDestroy checks the same flag to skip
        // the matching teardown.
        if (redirected) {
            return
        }
        readStackLimit()
        // Hands the application's display metrics to DisplayUtils before any floors are built.
        val dm: DisplayMetrics = application.resources.displayMetrics
        DisplayUtils.setDisplayMetrics(dm)

        // The toolbar must exist before registerFloorProviders, because TopBarProvider is
        // constructed with it.
        navToolbar = NavToolbar.Builder()
            .apply { setSearchVisible(false) }.inflateDefault(this, binding.contentFrame)
        binding.contentFrame.addView(
            navToolbar
        )


        // Inflated with navToolbar as the parent for layout params but not attached, then added
        // explicitly. searchTextView is taken from this view.
        val searchView = layoutInflater.inflate(R.layout.detail_search, navToolbar, false)
        navToolbar.addView(searchView)
        searchTextView = searchView.findViewById(R.id.detail_search_tv)

        // Paired with unregisterLoginReceiver in onDestroy.
        LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver)
        registerFloorProviders()
        // Must come before the zero-inventory controller is built below, which dereferences
        // pelriToOperator with !!.
        initPelriToOperator()

        viewModel.apply {
            tag.observe(this@TmgProductDetailActivity, Observer { tag ->
                tag?.apply {
                    // An age restriction takes precedence, so the group-buy dialogs are considered
                    // only when it is absent.
                    val ageRestrictionModel: AgeRestrictionModel? = tag.ageRestriction
                    if (ageRestrictionModel != null) {
                        showAgeRestrictionDialog(ageRestrictionModel)
                    } else {
                        tag.groupBuy?.apply {
                            val free = this.groupBuyFree
                            val withheld = this.groupBuyHeld
                            // A free tag wins over a withheld one: it shows its dialog and reveals
                            // the today-payment view on dismiss. The withheld dialog appears only
                            // when the bizCode preference is still false, and it hides that view
                            // on dismiss.
                            if (free != null) {
                                showGroupBuyTagDialog(free) {
                                    findViewById<View>(R.id.group_buy_today_payment)
                                        ?.apply {
                                            this.visibility = View.VISIBLE
                                        }
                                }
                            } else if (withheld != null && !PrefsHelper.getBoolean2(
                                    application,
                                    bizCode,
                                    false
                                )
                            ) {
                                showGroupBuyTagDialog(withheld) {
                                    val g1 = findViewById<View>(R.id.group_buy_today_payment)
                                    g1?.let {
                                        it.visibility = View.GONE
                                    }
                                }
                            }

                            // Runs whenever groupBuy is present, whichever dialog was shown, and
                            // hides the my-group text when addToMyGroup is false.
                            if (!tag.addToMyGroup) {
                                findViewById<View>(R.id.txt_my_group_buy)?.apply {
                                    this.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            })

            followResource.observe(
                this@TmgProductDetailActivity,
                Observer { followResource: Resource<Boolean>? ->
                    followResource?.let {
                        // 未登录的时候不处理
                        val state = it.state
                        // Only error states are handled. A not-logged-in ApiError stays silent,
                        // and any other error shows its message as a toast when one exists.
                        if (state != null && state.isError) {
                            val err = state.error
                            if (err is ApiError && err.isNotLoginError) {
                                return@Observer
                            }
                            val msg = state.msg
                            msg?.let {
                                ToastHelper.showInfo(this@TmgProductDetailActivity, it)
                            }
                        }
                    }
                })


            // 全局数据
            globalData.observe(
                this@TmgProductDetailActivity,
                object : Observer<GlobalModel?> {
                    // Acts only on emissions that carry a navigation bar. The first search tip
                    // drives both the hint and the click behavior; an empty tip list gives a null
                    // tip, so the hint keeps its old text and the generic exposure is sent.
                    override fun onChanged(global: GlobalModel?) {
                        // 标题栏
                        global?.navigationBar?.let {
                            invalidateOptionsMenu()
                            // 更新搜索bar
                            updateSearchTip(it.searchBar?.searchTips?.firstOrNull())
                            setupSearchToolbar(it.searchBar?.searchTips?.firstOrNull(), it.searchBar?.linkUrl)
                        }
                    }
                })

            // sku弹层
            skuPanel.observe(
                this@TmgProductDetailActivity,
                SkuPanelObserver(this))

            val floorViewModel = this
            // The floor-specific observers, the float video controller and the zero-inventory
            // controller are wired only for this view model type.
            if (floorViewModel is ProductDetailFloorViewModel) {
                // 悬浮视频
                floorViewModel.deoPlayLiveData.observe(this@TmgProductDetailActivity, Observer {
                    Logger.debug(
                        "PDP",
                        "ProductDetailActivity",
                        "float video show = " + it.peekContent().isNeedPlay
                    )
                    // Passes the whole play event to the controller; the log only peeks at the
                    // isNeedPlay flag.
                    floatVideoController.bindState(it)
                })
                // 图片或视频放大
                floorViewModel.viewImageVideoLiveData.observe(
                    this@TmgProductDetailActivity,
                    EventObserver {
                        viewImageUseCase.openImageGallery(it)
                    }
                )
                // 变体更新-关闭悬浮视频、推送消息事件
                floorViewModel.selectedValue.observe(
                    this@TmgProductDetailActivity,
                    Observer { variationsValue: String? ->
                        floatVideoController.reset()
                        // Each variant selection resets the floating video and posts SKU_CHANGE on
                        // the default EventBus.
                        EventBus.getDefault().post(ViewEvent("SKU_CHANGE"))
                    })

                // SKU选定事件
                floorViewModel.selectedEvent.observe(this@TmgProductDetailActivity, Observer { })

                // Merges the selected SKU's tracking params into each floor's tracking data.
                floorViewModel.utParamsLiveData.observe(
                    this@TmgProductDetailActivity,
                    TrackingObserver(floorViewModel)
                )

                // Created only for ProductDetailFloorViewModel, so zeroInventoryController stays
                // null for any other view model.
                zeroInventoryController =
                    AsyncDxFloorController(this@TmgProductDetailActivity, binding.contentLayout, pelriToOperator!!)

                // The controller follows the bottom2 list and uses pelriToOperator, which
                // initPelriToOperator set earlier in this method.
                zeroInventoryController!!.observeGlobalList(floorViewModel.bottom2)
            }

            // Makes the bottom actions use case follow this activity's lifecycle; this also forces
            // its lazy creation here.
            lifecycle.addObserver(bottomActionsUseCase)
        }

        // Registering last means only fully set-up pages enter the stack, and it may finish the
        // oldest page.
        registerActivityInStack()
    }


    /**
     * 更新搜索提示
     */
    private fun updateSearchTip(searchTip: NavigationBarModel.SearchTip?) {
        searchTextView?.apply {
            // A null tip or a tip without text keeps the current hint text.
            text = searchTip?.text ?: searchTextView?.text
        }
        // Sends the tip's own exposure params when present; otherwise it sends the fixed
        // search-bar-tip event id.
        searchTip?.exposureParam?.let {
            ProductTracker.send(it.arg1, it.args)
        } ?: ProductTracker.send(EXPOSURE_BAR_TIP_TRACK_ID)
    }


    public override fun onDestroy() {
        // A redirected page never registered its receiver, observers or stack entry, so only the
        // base teardown runs.
        if (redirected) {
            super.onDestroy()
            return
        }

        // Detaches this activity from these LiveData before super.onDestroy.
        viewModel.apply {
            wishListResource.removeObservers(this@TmgProductDetailActivity)
            tag.removeObservers(this@TmgProductDetailActivity)
            followResource.removeObservers(this@TmgProductDetailActivity)
            (this as? ProductDetailFloorViewModel)?.apply {
                deoPlayLiveData.removeObservers(this@TmgProductDetailActivity)
                viewImageVideoLiveData.removeObservers(this@TmgProductDetailActivity)
            }

        }
        LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver)
        super.onDestroy()
        // Runs after super.onDestroy so this page leaves the shared stack last.
        unregisterActivityFromStack()
    }

    override fun onPause() {
        super.onPause()
        // Paired with pageAppear in onResume, so each visible span is reported once.
        ProductTracker.pageDisappear(this)
    }

    override fun onResume() {
        super.onResume()
        ProductTracker.pageAppear(this)
    }

    /**
     * requestCode 为 0 时交给图片预览处理
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 0 goes to image preview only and never reaches super; the result code
            // is not checked on that path.
            0 -> viewImageUseCase.onActivityResult(data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Order matters: the operator is registered with the lifecycle and event handlers, the adapter
     * is built over it, the update listener and template observer are attached, and the delegate
     * is added last. onCreate calls this after registerFloorProviders.
     */
    private fun initPelriToOperator() {
        val pelriToController = PelriToController.getInstanceLazy()
        pelriToOperator = pelriToController.registerDXEngineWithEvents(
            lifecycle,
            "PDP",
            "pdp",
            mutableListOf(
                CopyTextHandler(),
                LoginClickHandler(),
                ExposureHandler(),
                ProductDetailOpenHandler(this),
                DXTCollectVoucherEventHandler(this),
                ContainerClickHandler(binding.contentLayout),
                DXTRequestEventHandler()
            )
        )

        // pelriToOperator was just assigned above, so the !! relies on registerDXEngineWithEvents
        // returning a non-null operator.
        val adapter = DxFloorAdapter(pelriToOperator!!, this)

        // Holds the recycler view weakly so the operator's listener does not keep it alive. The !!
        // requires floor_container to exist in the layout.
        val weakReference =
            WeakReference(findViewById<FloorContainerView>(R.id.floor_container)!!.recyclerView)
        pelriToOperator?.addUpdateListener(object : FlowListener {
            override fun notifyResult(success: Boolean, result: FlowResult, group: List<DxTemplateInfo>) {
            // A successful template download refreshes the whole list and the zero-inventory
            // controller's first async floor, if that controller exists; a failure is only logged.
            if (success) {
                weakReference.get()?.adapter?.notifyDataSetChanged()
                zeroInventoryController?.refreshFirstAsyncDx()
            } else {
                Logger.debug("PDP", "ProductDetailActivity", "download templates failed.")
            }
        }
        })

        (viewModel as? ProductDetailFloorViewModel)?.let {
            // Registers the floors' templates with the adapter for this page's lifecycle.
            it.templateList.observe(this, ListObserver(adapter))
        }

        // The PelriTo delegate is added only after the operator and its update listener exist.
        binding.floorContainer.addDelegate(adapter)
    }

    /**
     * Maps each floor view model class to the provider that builds its view holder.
     * PriceMaskViewModel and PriceMaskSignViewModel each get their own PriceMaskProvider instance,
     * and TopBarProvider also takes the floor container and navToolbar.
     */
    private fun registerFloorProviders() {
        with(ViewHolderFactory.create(binding.floorContainer)) {
            // 标题栏
            registerCreator(TitleDefaultViewModel::class.java, TitleProvider())
            registerCreator(HighlightsViewModel::class.java, HighlightsProvider())
            registerCreator(DetailSmallRatingViewModel::class.java, SmallRatingProvider())
            registerCreator(TmgPriceViewModel::class.java, PriceProvider())
            registerCreator(TMGGalleryViewModel::class.java, TMGVideoGalleryProvider())
            registerCreator(ImageViewModel::class.java, ImageProvider())
            registerCreator(TextViewModel::class.java, TextProvider())
            registerCreator(TextFloorViewModel::class.java, TextHeaderProvider())
            registerCreator(SeparatorLineViewModel::class.java, SeparatorLineProvider())
            registerCreator(SeparatorV2ViewModel::class.java, SeparatorV2Provider())
            registerCreator(SpecificationsViewModelImpl::class.java, SpecificationsProvider())
            registerCreator(VariationsDetailViewModel::class.java, VariationsProvider())
            registerCreator(RatingsReviewsViewModel::class.java, RatingsReviewsProvider())
            registerCreator(VoucherViewModel::class.java, VoucherProvider())
            registerCreator(SellerLevelViewModel::class.java, SellerProvider())
            registerCreator(
                TmgMiddleRecommendationViewModel::class.java,
                MiddleRecommendationProvider()
            )
            registerCreator(ServicePopupViewModel::class.java, ServiceProvider())
            registerCreator(DeliveryFloorViewModel::class.java, DeliveryProvider())
            registerCreator(PriceAtmosphereViewModel::class.java, PriceAtmosphereProvider())
            registerCreator(RecommendViewModel::class.java, RecommendProvider())
            registerCreator(TmgDisclaimerViewModel::class.java, DisclaimerProvider())
            registerCreator(PriceMaskViewModel::class.java, PriceMaskProvider())
            // 限时购
            registerCreator(TmgFlashSaleViewModel::class.java, FlashSaleProvider())
           // 底部bar
            registerCreator(BottomBarItemViewModel::class.java, BottomBarProvider())

            registerCreator(
                TopBarViewModel::class.java,
                TopBarProvider(binding.floorContainer, navToolbar)
            )

            // 显示店铺促销
            registerCreator(ShopPromotionViewModel::class.java, ShopPromotionProvider())
            // 显示买家秀
            registerCreator(BuyerShowViewModel::class.java, BuyerShowViewProvider())

            registerCreator(PromotionsViewModel::class.java, PromotionsProvider())

            registerCreator(GroupBuyRuleViewModel::class.java, GroupBuyRuleProvider())

            registerCreator(GroupBuyBannerViewModel::class.java, GroupBuyBannerProvider())

            registerCreator(GroupBuyStatusViewModel::class.java, GroupBuyStatusProvider())

            registerCreator(ProductDescViewModel::class.java, ProductDescProvider())

            registerCreator(SupplierComponentViewModel::class.java, SupplierProvider())

            registerCreator(
                TitleAtmosphereViewModel::class.java,
                TitleAtmosphereProvider()
            )

            registerCreator(PriceMaskSignViewModel::class.java, PriceMaskProvider())
            registerCreator(InvalidPromptViewModel::class.java, InvalidPromptProvider())
        }
    }


    /**
     * These values are static, so all instances in the process share the stack, the push prompt
     * counter and the preferences file. The counter lives in memory only and starts at 0 again in
     * a new process.
     */
    companion object {

        /**
         * 一个pdp入栈一次
         */
        private val activityStack: MutableList<WeakReference<TmgProductDetailActivity>> =
            mutableListOf()

        /**
         * Exposure event sent by updateSearchTip when the tip has no exposure params.
         */
        private const val EXPOSURE_BAR_TIP_TRACK_ID = "/a2w01.detail.detail-search-bar-tip-show"

        /**
         * 推送提示，累计浏览次数
         */
        private var pushPromptCount = 0

        /**
         * PDP持久化文件
         */
        private val pdpPreferences: SharedPreferences = PlatformInfo.getSharedPreferences("pdp_storage", Context.MODE_PRIVATE)

    }

    /**
     * Reads the current SKU with the same temporary-observer step as currentValue, sharing the
     * SkuInfo registry entry, then tracks the panel exposure with it. A null panel model is passed
     * through unchanged.
     */
    class SkuPanelObserver(val viewModel: ProductDetailViewModel) : Observer<SkuPanelModel?> {
        override fun onChanged(t: SkuPanelModel?) {
            val skuInfoData: LiveData<SkuInfo> = viewModel.skuInfo
            val skuInfo: SkuInfo?
            if (skuInfoData is MediatorLiveData<*> && !skuInfoData.hasActiveObservers()) {
                val observers = ObserverRegistry.observers
                // getOrPut creates and stores the no-op observer on first use; later calls reuse
                // it.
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


    /**
     * Edits the event's utProperties map in place, adding SKU params built from the current SKU
     * and the global user-track. globalData is read directly, without the temporary observer.
     */
    private class TrackingObserver(val floorViewModel: ProductDetailFloorViewModel) : Observer<Event2<TrackingSource.TrackingData>> {
        override fun onChanged(t: Event2<TrackingSource.TrackingData>) {
            var properties: MutableMap<String, String?> = t.peekContent().utProperties
            val skuInfoData: LiveData<SkuInfo> = floorViewModel.skuInfo
            var skuInfo: SkuInfo?
            if (skuInfoData is MediatorLiveData<*> && !skuInfoData.hasActiveObservers()) {
                val observers = ObserverRegistry.observers
                val observer = observers.getOrPut(SkuInfo::class.java) { Observer<SkuInfo> { } } as Observer<SkuInfo>
                skuInfoData.observeForever(observer)
                skuInfo = skuInfoData.value
                skuInfoData.removeObserver(observer)
            } else {
                skuInfo = skuInfoData.value
            }
            var globalModel: GlobalModel? = floorViewModel.globalData.value
            var trackParams: Map<String, String?> = ProductTracker.buildSkuParams(skuInfo, globalModel?.userTrack)
            // putAll overwrites keys already present, so the SKU params replace any same-named
            // property.
            properties.putAll(trackParams)

        }

    }


    private class ListObserver(val adapter: DxFloorAdapter) : Observer<List<DxTemplateInfo?>?> {
        override fun onChanged(t: List<DxTemplateInfo?>?) {
            // A null list is ignored, and null entries are dropped before the templates are
            // registered.
            t?.let {
                adapter.registerTemplates(it.filterNotNull())
            }
        }

    }


    /**
     * Wraps a lambda as a dialog dismiss listener that runs it on every dismiss.
     */
    class DismissListener(private val action: () -> Unit) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            action.invoke()
        }
    }

}
