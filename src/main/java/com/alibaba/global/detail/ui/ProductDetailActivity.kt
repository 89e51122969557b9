/*
 * Provides the base screen for a product detail page: it builds its view model, checks the
 * launching intent, and turns each action the view model emits into a call on an abstract display
 * method that a subclass implements. onCreate runs in a fixed order: setupComponents, then
 * createViewModel, then the url check, and only with a url does it call initViews and
 * registerViewModelObserver. registerViewModelObserver subscribes to eighteen view model actions
 * and onDestroy removes observers from the same eighteen, so the two lists must be kept in step.
 * Routing is the one shown behavior with a default, done through GlobalEngine's address source.
 */
package com.alibaba.global.detail.ui

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.global.GlobalEngine
import app.detail.event.EventObserver
import app.detail.contract.ImagePreviewContract
import app.detail.contract.PageLink
import app.detail.contract.ShopFollowContract
import app.util.Callback2
import app.util.Logger
import com.alibaba.global.detail.components.common.Share
import com.alibaba.global.detail.components.delivery.DeliveryDataModel
import com.alibaba.global.detail.components.promotions.PromotionDataModel
import com.alibaba.global.detail.components.service.ServiceDataModel
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.specifications.SpecificationsDataModel
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 商品详情页Activity
 *
 */
abstract class ProductDetailActivity : AppCompatActivity() {

    /**
     * Called only when the intent carries a url, after viewModel has been assigned.
     */
    abstract fun initViews()

    open fun setupComponents() {}

    abstract fun createViewModel(): ProductDetailViewModel

    /**
     * Assigned in onCreate before the url is checked, so it is set even when the activity finishes
     * early, and onDestroy can read it without hitting an uninitialized lateinit.
     */
    lateinit var viewModel: ProductDetailViewModel

    /**
     * Only used when the launch intent lacks a url; since setupComponents runs before that check,
     * a subclass can assign it there for the failure to be reported.
     */
    var tracker: Callback2? = null

    abstract fun addToCart(parameters: Map<String, String>?, showToast: Boolean)

    abstract fun showShopFollow(data: ShopFollowContract.ShopFollowData)

    abstract fun showDelivery(data: DeliveryDataModel)

    open fun navigate(param: PageLink) {
        // TextUtils.isEmpty treats both a null and an empty url as empty, so such links do
        // nothing. Any exception from getting the engine or routing is logged and swallowed,
        // leaving the user on this page.
        try {
            if (!TextUtils.isEmpty(param.url)) {
                // 路由
                val navigation = GlobalEngine.getInstance()
                navigation.addressSource.navigate(this, param.url, 0, null, null,0)
            }
        } catch (e: Exception) {
            Logger.error("ProductDetailActivity", "navigation error $e")
        }
    }

    abstract fun showSpecifications(data: SpecificationsDataModel)

    abstract fun showReviews(state: ImagePreviewContract.ImagePreviewState)

    abstract fun showService(page: ServiceDataModel.ServicePage)

    abstract fun showShare(share: Share, selectedShareType: Int?)

    abstract fun showGroupBuyRule(rules: MutableList<String>)

    abstract fun showPromotion(data: PromotionDataModel.BizData)

    abstract fun showSkuSelector(skuInfo: SkuInfo, quantity: Int, purchaseInfo: JsonObject?)

    abstract fun showBuyNowSku(itemId: String, skuId: String, quantity: Int, purchaseInfo: JsonObject?)

    abstract fun showGroupBuySku(itemId: String, skuId: String, quantity: Int, purchaseInfo: JsonObject?)

    abstract fun showProperties(properties: JsonObject)

    abstract fun showCoupon(coupon: JsonArray)

    abstract fun showDescription(description: JsonObject)

    abstract fun handleAction(action: String)

    open fun registerViewModelObserver() {
        // For each action, a set isSelected flag (a choice among several SKUs is needed) hands the
        // named action to handleAction, which opens the SKU panel, instead of acting at once.
        viewModel.addToCartAction.observe(this, EventObserver { t ->
            if (t.isSelected) {
                handleAction("addToCart")
            } else {
                showSkuSelector(t.skuInfo, t.quantity, t.skuInfo.attrs)
            }
        })
        viewModel.addToWishListAction.observe(this, EventObserver { t ->
            addToCart(t.skuInfo.addToCartParameters, t.data)
        })
        viewModel.buyNowAction.observe(this, EventObserver { t ->
            if (t.isSelected) {
                handleAction("buyNow")
            } else {
                showBuyNowSku(t.itemId, t.skuId, t.quantity, t.skuInfo.attrs)
            }
        })
        viewModel.groupBuyAction.observe(this, EventObserver { t ->
            if (t.isSelected) {
                handleAction("groupBuy")
            } else {
                showGroupBuySku(t.itemId, t.skuId, t.quantity, t.skuInfo.attrs)
            }
        })
        // The pair's first value is the share content and its second the preselected share type,
        // which may be null.
        viewModel.shareAction.observe(this, EventObserver { pair -> showShare(pair.first, pair.second) })
        viewModel.remindMeAction.observe(this, EventObserver { t ->
            showProperties(t)
        })
        viewModel.bottomCommonAction.observe(this, EventObserver { t ->
            showCoupon(t)
        })
        viewModel.showSkuSelectorAction.observe(this, EventObserver { t ->
            handleAction(t)
        })
        viewModel.showDeliveryAction.observe(this, EventObserver { t ->
            showDelivery(t)
        })
        // toMutableList copies the rules into a new list, because showGroupBuyRule requires a
        // MutableList.
        viewModel.showRulesAction.observe(this, EventObserver { t ->
            showGroupBuyRule(t.toMutableList())
        })
        viewModel.showServiceAction.observe(this, EventObserver { t ->
            showService(t)
        })
        viewModel.showSpecificationsAction.observe(this, EventObserver { t ->
            showSpecifications(t)
        })
        viewModel.showVouchersAction.observe(this, EventObserver { t ->
            showDescription(t)
        })
        viewModel.viewImagesAction.observe(this, EventObserver { t ->
                    showReviews(t)
                })
        viewModel.toggleFollowAction.observe(this, EventObserver { t ->
            showShopFollow(t)
        })
        viewModel.navigateAction.observe(this, EventObserver { t ->
            navigate(t)
        })
        viewModel.showPromotionAction.observe(this, EventObserver { t ->
            showPromotion(t)
        })
        // The event's payload is ignored; any emission just reloads through the view model.
        viewModel.refreshAction.observe(this, EventObserver {
            viewModel.refresh()
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupComponents()
        viewModel = createViewModel()
        // A null intent or a missing extra both give null here, which isNullOrEmpty treats the
        // same as an empty string.
        val url = intent?.getStringExtra("url")
        if (!url.isNullOrEmpty()) {
            // The url is handed to setSelectedSkuId before the views are built, and observers are
            // registered only after initViews, so handlers for emitted actions run only once the
            // views exist.
            viewModel.setSelectedSkuId(url)
            initViews()
            registerViewModelObserver()
        } else {
            // Without a url the failure goes to the tracker if one is set, is logged, and the
            // activity closes; initViews and the observers are never set up in this case.
            tracker?.accept("detailUrl", "url is null")
            Logger.error("ProductDetailActivity", "Parameter \"url\" must be specified.")
            finish()
        }
    }

    override fun onDestroy() {
        // Mirrors every registration in registerViewModelObserver, so an action added there needs
        // a matching removal here. All observers are removed before super.onDestroy runs.
        viewModel.addToCartAction.removeObservers(this)
        viewModel.addToWishListAction.removeObservers(this)
        viewModel.buyNowAction.removeObservers(this)
        viewModel.groupBuyAction.removeObservers(this)
        viewModel.shareAction.removeObservers(this)
        viewModel.remindMeAction.removeObservers(this)
        viewModel.bottomCommonAction.removeObservers(this)
        viewModel.showSkuSelectorAction.removeObservers(this)
        viewModel.showDeliveryAction.removeObservers(this)
        viewModel.showRulesAction.removeObservers(this)
        viewModel.showServiceAction.removeObservers(this)
        viewModel.showSpecificationsAction.removeObservers(this)
        viewModel.showVouchersAction.removeObservers(this)
        viewModel.viewImagesAction.removeObservers(this)
        viewModel.toggleFollowAction.removeObservers(this)
        viewModel.navigateAction.removeObservers(this)
        viewModel.showPromotionAction.removeObservers(this)
        viewModel.refreshAction.removeObservers(this)
        super.onDestroy()
    }
}
