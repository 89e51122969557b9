/*
 * Turns taps on a product detail page's bottom bar, and generic action lists, into cart, checkout,
 * group-buy, wish-list, share and remind-me requests. handleItemClick and handleActions read the
 * current SKU selection and tracking data from the view model's LiveData, then call the matching
 * action method. Each action method builds its parameters from the SKU attributes and passes them
 * to a cart service, the checkout navigator or a view-model load. Results come back through
 * callbacks that show snackbars, some with a navigation action. The two callback fields are handed
 * to the view model and are nulled at ON_DESTROY, which only happens if this object is added as an
 * observer of a lifecycle.
 */
package com.taobao.global.detail.usercases

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.android.arouter.launcher.ARouter
import app.checkout.navigation.CheckoutNavigator
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.global.GlobalEngine
import app.detail.response.ErrorCallback
import app.detail.response.ErrorListener
import app.detail.event.ObserverRegistry
import app.util.Logger
import app.util.NullSafe
import com.alibaba.global.detail.GlobalProductDetail
import com.alibaba.global.detail.api.ApiError
import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.alibaba.global.detail.components.common.Share
import com.alibaba.global.detail.components.data.GlobalModel
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.ui.ProductDetailViewModel
import app.currency.CurrencyProvider
import com.tmall.falsework.push.PushHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.analytics.event.MonitorListener
import g.r.j.cart.callback.CartAddCallback
import com.taobao.global.cartserviceprovider.bean.AddCartParams
import app.detail.track.ProductTracker
import app.detail.track.SnackbarHelper
import com.taobao.global.share.api.ShareRequest
import share.model.ShareHandler
import app.cart.split.SplitCartFloor
import com.taobao.tmoversea.android.R
import com.tmall.falsework.servicehub.ServiceHub
import mtopsdk.mtop.domain.MtopResponse

/**
 * 底购，common fetcher 通用action
 */
open class BottomActionsUseCase(private val context: Context, private val snackContainer: View, private val viewModel: ProductDetailViewModel) : LifecycleObserver {

    /**
     * Created on first use, so only buyNow or joinGroup ever build the navigator.
     */
    private val tradeService: CheckoutNavigator by lazy {
        CheckoutNavigator()
    }

    fun getStringRes(resId: Int): String {
        return context.resources.getString(resId)
    }

    /**
     * Reads the current value; an inactive MediatorLiveData is observed briefly so that it pulls from its sources.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> LiveData<T>.valueNonNull(): T? {
        // An active mediator or any other LiveData skips the observe step, and its value is
        // returned as is, possibly null.
        val liveData: LiveData<T> = this
        if (this is MediatorLiveData<*> && !liveData.hasActiveObservers()) {
            // One no-op observer is cached per reified element class in the shared registry and
            // reused on every later call for that type. Observing forever activates the mediator
            // so it subscribes to its sources and can fill its value synchronously. Removing the
            // observer right after returns it to inactive.
            val observer = ObserverRegistry.observers.getOrPut(T::class.java) { Observer<T> { } } as Observer<T>
            liveData.observeForever(observer)
            val current = liveData.value
            liveData.removeObserver(observer)
            return current
        }
        return liveData.value
    }


    /**
     * Unknown types do nothing. Each SKU-based branch also does nothing when commonParams yields
     * no payload.
     */
    fun handleItemClick(item: BottomBarDataModel.Item, lifecycleOwner: LifecycleOwner) {
        when (item.type) {
            "invite" -> {
                val data = item.bizData
                data?.share?.let {
                    // Passes business code 500, which replaces share's default of 100.
                    share(it, 500, lifecycleOwner)
                }
            }
            "addToCart" -> {
                val skuPayload = viewModel.commonParams.valueNonNull<ProductDetailViewModel.VoidSkuPayload?>()
                skuPayload?.let {
                    val userTrack = viewModel.globalData.valueNonNull<GlobalModel?>()?.userTrack
                    addToCart(it.skuInfo, it.quantity, it.skuInfo.attrs, userTrack)
                }
            }
            "buyNow" -> {
                val skuPayload = viewModel.commonParams.valueNonNull<ProductDetailViewModel.VoidSkuPayload?>()
                skuPayload?.let {
                    buyNow(it.itemId, it.skuId, it.quantity, it.skuInfo.attrs)
                }
            }
            "addToWishList" -> {
                val skuPayload = viewModel.commonParams.valueNonNull<ProductDetailViewModel.VoidSkuPayload?>()
                skuPayload?.let {
                    val userTrack = viewModel.globalData.valueNonNull<GlobalModel?>()?.userTrack
                    // The add flag is true when inWishList is false or unset, so a tap on an item
                    // already in the list asks for its removal.
                    addToWishList(it.skuInfo, userTrack, it.skuInfo.addToCartParameters, viewModel.inWishList.valueNonNull<Boolean>() != true)
                }
            }
            "remindMe" -> {
                item.bizData?.apiParams?.let {
                    remindMe(it)
                }
            }
            "groupBuy", "joinGroup" -> {
                val skuPayload = viewModel.commonParams.valueNonNull<ProductDetailViewModel.VoidSkuPayload?>()
                skuPayload?.let {
                    joinGroup(it.itemId, it.skuId, it.quantity, it.skuInfo.attrs)
                }
            }
            "bottomCommon" -> {
                item.bizData?.actions?.let {
                    handleActions(it)
                }
            }
        }
    }

    /**
     * The add is tracked before any request is made. The cart request is sent only when itemId,
     * skuId and the SplitCartFloor service are all non-null, and otherwise nothing further
     * happens. The optional callback runs after the internal handling in both outcomes.
     */
    open fun addToCart(skuInfo: SkuInfo, quantity: Int, params: JsonObject?, userTrack: JsonObject?, callback: CartAddCallback? = null) {
        ProductTracker.trackSkuAdd(skuInfo, userTrack)
        // itemId, skuId and quantity are written after the SKU attributes are copied, so they
        // override any attribute keys of the same name.
        val jsonParams = GlobalProductDetail.toJsonObject(params)
        jsonParams.put("itemId", skuInfo.itemId)
        jsonParams.put("skuId", skuInfo.skuId)
        jsonParams.put("quantity", quantity)
        NullSafe.runIfAllNotNull3(skuInfo.itemId, skuInfo.skuId, ServiceHub.getService(SplitCartFloor::class.java)) { _, _, service ->
            val internalCallback = object : CartAddCallback {
                override fun onSuccess(data: MutableMap<String, Any>?) {
                    trackAddToCart(skuInfo, userTrack, quantity)
                    // The cart count shown in the toolbar and the cart tab is asked again.
                    service.getCartCount(context)
                    // The message comes from the msgInfo entry of the response map, and the
                    // snackbar action opens the cart route.
                    SnackbarHelper.showSnackbar(snackContainer, data?.get("msgInfo")?.toString(), getStringRes(R.string.pdp_view_cart)) {
                        ARouter.getInstance().build("/trade/cart").navigation(context)
                    }
                    callback?.onSuccess(data)
                }

                override fun onError(response: MtopResponse?, errorCode: String?, error: String?) {
                    // A cancelled login shows no snackbar, but the caller's callback still
                    // receives the error.
                    if (errorCode != "ANDROID_SYS_LOGIN_CANCEL") {
                        SnackbarHelper.showSnackbar(snackContainer, error
                                ?: getStringRes(R.string.pdp_add_to_cart_failed))
                    }
                    callback?.onError(response, errorCode, error)
                }

            }
            // The parameters are sent as a JSON array string holding one object, for example
            // [{"itemId":"1","skuId":"2","quantity":3}].
            service.addCart(internalCallback, AddCartParams(JSONArray().apply {
                add(jsonParams)
            }.toJSONString(), null, null), context)
        }
    }


    /**
     * Opens checkout in BUY_NOW mode with the SKU attributes plus item, SKU and quantity.
     */
    fun buyNow(itemId: String, skuId: String, quantity: Int, params: JsonObject?) {
        val jsonParams: JSONObject = GlobalProductDetail.toJsonObject(params)
        jsonParams["itemId"] = itemId
        jsonParams["skuId"] = skuId
        jsonParams["quantity"] = quantity
        // Any channelCode carried in the SKU attributes is dropped before checkout.
        if (jsonParams.containsKey("channelCode")) {
            jsonParams.remove("channelCode")
        }
        tradeService.openCheckout(context, "BUY_NOW", jsonParams, null, null)
    }

    fun joinGroup(itemId: String, skuId: String, quantity: Int, params: JsonObject?) {
        val jsonObject = GlobalProductDetail.toJsonObject(params)
        jsonObject["itemId"] = itemId
        jsonObject["skuId"] = skuId
        jsonObject["quantity"] = quantity
        // groupId must come from the SKU attributes. If that key is missing, fastjson's getString
        // returns null and null is what gets passed on.
        tradeService.openGroupBuy(context, jsonObject.getString("groupId"), jsonObject, null, null)
    }

    /**
     * Reports status 2 with item, category, price, quantity and currency. A missing price becomes
     * the string "null", because toString is called on a nullable value.
     */
    private fun trackAddToCart(skuInfo: SkuInfo, userTrack: JsonObject?, quantity: Int) {
        val trackMap = mapOf(
                "itemid" to skuInfo.itemId,
                "category" to userTrack?.get("_p_cate1")?.asString,
                "price" to skuInfo.price?.priceNumber.toString(),
                "quantity" to quantity.toString(),
                "currency" to CurrencyProvider.getInstance().getCurrency(context)
        )
        ServiceHub.getService(MonitorListener::class.java).onStatus(2, trackMap)
    }

    private fun trackAddToWishList(skuInfo: SkuInfo?, userTrack: JsonObject?) {
        val trackMap = mapOf(
                "itemid" to skuInfo?.itemId,
                "category" to userTrack?.get("_p_cate1")?.asString,
                "price" to skuInfo?.price?.priceNumber.toString(),
                "currency" to CurrencyProvider.getInstance().getCurrency(context)
        )
        ServiceHub.getService(MonitorListener::class.java).onStatus(3, trackMap)
        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        PushHelper.showRemindDialog(
                context as FragmentActivity,
                getStringRes(R.string.gb_user_push_premit_remind_title),
                getStringRes(R.string.gb_user_push_premit_remind_addtowishlist),
                getStringRes(R.string.gb_user_push_premit_remind_confirm),
                getStringRes(R.string.message_alert_cancel),
                "add_to_wishlist"
        )
    }

    /**
     * A null parameter map returns at once, with no tracking and no request. Tracking and the
     * push-permission dialog happen only when adding, never when removing.
     */
    fun addToWishList(info: SkuInfo?, userTrack: JsonObject?, map: Map<String, String>?, add: Boolean) {
        map ?: return
        if (add) {
            trackAddToWishList(info, userTrack);
        }
        viewModel.loadWishList(map, add, wishListCallback)
    }

    /**
     * Without a ShareHandler for the owner, no share panel opens, but status 6 is still reported.
     * A null integer falls back to business code 100.
     */
    fun share(data: Share, integer: Int?, lifecycleOwner: LifecycleOwner) {
        val shareService = ServiceHub.getLifecycleService(ShareHandler::class.java, lifecycleOwner)
        shareService?.let {
            val request = ShareRequest.create(context)
            request.setBizCode(integer ?: 100)
            request.setDowngradeUrl(data.shareUrl)
            request.setImageUrl(data.shareTitle)
            request.setPanelTitle(getStringRes(R.string.pdp_share_panel_title))
            // Uses the first share image, or null when the list is null or empty.
            request.setDataSource(data.shareImages?.getOrNull(0))
            it.share(request, null)
        }
        ServiceHub.getService(MonitorListener::class.java).onStatus(6, null)
    }

    /**
     * Flattens the action's API parameters to a string map and reloads the detail, with failures
     * reported through cartCallback.
     */
    fun remindMe(params: JsonObject) {
        viewModel.loadDetail(GlobalProductDetail.toStringMap(params), cartCallback)
    }


    /**
     * Passed to the wish-list load. A "go to wish list" action is added only when the global model
     * has a non-empty wish-list URL, and navigation exceptions are logged, not thrown.
     */
    private var wishListCallback: ErrorCallback? = object : ErrorCallback {
        override fun onMessage(message: String?) {
            val wishListUrl = viewModel.globalData.valueNonNull<GlobalModel?>()?.wishListUrl
            if (wishListUrl.isNullOrEmpty()) {
                SnackbarHelper.showSnackbar(snackContainer, message)
            } else {
                SnackbarHelper.showSnackbar(snackContainer, message, getStringRes(R.string.pdp_go_to_wish_list)) {
                    try {
                        GlobalEngine.getInstance().addressSource.navigate(context, wishListUrl, 0, null, null, 0)
                    } catch (e: Exception) {
                        Logger.error("detail", "wishList navigation failed $e")
                    }
                }
            }
        }

        override fun onError(message: String?, throwable: Throwable?) {
            // Not-logged-in errors are silent. Every other error shows the message as given.
            if (throwable is ApiError && throwable.isNotLoginError) {
                return
            }
            SnackbarHelper.showSnackbar(snackContainer, message)
        }
    }
    /**
     * Passed to the remind-me load. Success messages are ignored, and errors show a fixed
     * remind-failed text instead of the message.
     */
    private var cartCallback: ErrorListener? = object : ErrorListener {
        override fun onMessage(message: String?) {
        }

        override fun onError(message: String?, throwable: Throwable?) {
            if (throwable is ApiError && throwable.isNotLoginError) {
                return
            }
            SnackbarHelper.showSnackbar(snackContainer, getStringRes(R.string.tmg_pdp_remind_failed_text))
        }
    }


    /**
     * After this runs, later wish-list and remind-me loads receive a null callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onClear() {
        cartCallback = null
        wishListCallback = null
    }

    /**
     * Every element must be a JSON object, or asJsonObject throws. Elements with a missing or
     * JSON-null actionType are skipped, and only remindMe and addToCart have an effect.
     */
    fun handleActions(actions: JsonArray) {
        actions.iterator().forEach { action ->
            action.asJsonObject.get("actionType")?.takeIf { !it.isJsonNull }?.asString?.let {
                when (it) {
                    "remindMe" -> {
                        // Runs only when a remind-me state exists and is not subscribed. A null
                        // state skips the request.
                        if (viewModel.remindMeState.value?.subscribed == false) {
                            // apiParams must be present and be an object here, or the access
                            // throws.
                            action.asJsonObject["apiParams"].asJsonObject.let {
                                remindMe(it)
                            }
                        }
                    }
                    "addToCart" -> {
                        val skuPayload = viewModel.commonParams.valueNonNull<ProductDetailViewModel.VoidSkuPayload?>()
                        skuPayload?.let {
                            val userTrack = viewModel.globalData.valueNonNull<GlobalModel?>()?.userTrack
                            addToCart(it.skuInfo, it.quantity, it.skuInfo.attrs, userTrack)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

}
