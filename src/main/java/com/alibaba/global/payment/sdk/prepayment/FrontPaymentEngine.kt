/*
 * Entry point for the prepayment flow, and initWithData must be called first. That call scopes a
 * PaymentEngineViewModel to the activity, starts the render request and builds the chosen-channel
 * view. View-model events come back through the PaymentCallback: paramsLiveData triggers onCancel
 * and hides the front container, and submitLiveData triggers onSuccess. handlePlaceOrder then
 * either opens the order's nextUrl directly when there is no channel view, or submits the chosen
 * channel and opens the redirect URL from the result. handleBackPressed uses the view model's
 * channel state to decide whether to show the container and what to return.
 */
package com.alibaba.global.payment.sdk.prepayment

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.data.event.EventObserver
import app.common.resource.NetworkState
import app.common.resource.Resource
import app.data.parser.UltronData
import app.floor.model2.PlaceOrderResultComponent
import app.payment.callback.PaymentCallback
import app.payment.viewmodel.PaymentViewModel
import app.floor.status.RenderApiConfig
import app.payment.helper.AppContextHolder as AppContext
import app.track2.TrackingFacade
import payment.nav.PaymentNav
import com.alibaba.fastjson.JSONObject
import com.alibaba.global.payment.sdk.prepayment.ui.ChosenChannelView
import com.alibaba.global.util.TrackParams

class FrontPaymentEngine {
    /**
     * Stays null before initWithData and after it receives empty render data; the other methods
     * read null as "no front payment", as in handlePlaceOrder and handleBackPressed.
     */
    private var chosenChannelView: ChosenChannelView? = null
    private var viewModel: PaymentEngineViewModel? = null
    private var callback: PaymentCallback? = null

    fun getChannelView(): View? {
        return chosenChannelView
    }

    /**
     *  [renderData] 渲染接口需要的参数
     */
    fun initWithData(context: FragmentActivity, renderData: String?, callback: PaymentCallback) {
        // handlePlaceOrder and openUrl later use this application context for navigation and
        // toasts.
        AppContext.appContext = context.applicationContext
        if (TextUtils.isEmpty(renderData)) {
            this.callback = callback
            chosenChannelView = null
        } else {
            this.callback = callback
            val repository = PaymentViewModel(context, RenderApiConfig(2))
            // Because ViewModelProviders scopes the model to the activity, a second call from the
            // same activity gets the same instance, cache included. The removeObservers calls
            // below drop this activity's earlier observers before new ones are added.
            val model = ViewModelProviders.of(context).get(PaymentEngineViewModel::class.java)
            this.viewModel = model
            model.setRepository(repository)
            viewModel?.fetchCheckout(JSONObject.parseObject(renderData))
            viewModel?.paramsLiveData?.removeObservers(context)
            viewModel?.paramsLiveData?.observe(context, EventObserver { event2 ->
                callback.onCancel(event2)
                chosenChannelView?.dismissFrontContainer()
            })
            viewModel?.submitLiveData?.removeObservers(context)
            viewModel?.submitLiveData?.observe(context, EventObserver { event2 ->
                callback.onSuccess(event2)
            })
            val chosenChannelView = ChosenChannelView(context)
            context.lifecycle.addObserver(chosenChannelView)
            chosenChannelView.setupWithViewModel(viewModel?.chosenChannel)
            this.chosenChannelView = chosenChannelView
        }
    }

    fun handlePlaceOrder(placeOrderJson: String?) {
        if (placeOrderJson != null) {
            val jsonObject = JSONObject.parseObject(placeOrderJson)
            if (jsonObject != null) {
                // With no channel view, navigation goes straight to nextUrl and the callback gets
                // onFailure with an empty message.
                if (chosenChannelView == null) {
                    PaymentNav.create(AppContext.appContext)
                        .navigateTo(jsonObject.getString("nextUrl"))
                    callback?.onFailure("")
                } else {
                    // This is null when no channel is chosen or no repository is set, and then
                    // nothing is observed.
                    val data = viewModel?.applyForPayment(jsonObject)
                    data?.observeForever(object : Observer<Resource<UltronData>> {
                        override fun onChanged(result: Resource<UltronData>?) {
                            // An error shows its message as a long toast only when the message is
                            // non-empty.
                            if (result != null && result.state?.isError == true && !TextUtils.isEmpty(
                                    result.state?.msg
                                )
                            ) {
                                Toast.makeText(
                                    AppContext.appContext,
                                    result.state?.msg,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            // On success, only the first PlaceOrderResultComponent's redirectUrl
                            // is opened. onFailure("") is then called whether or not such a
                            // component was found.
                            if (result?.state == NetworkState.success) {
                                val filter =
                                    result?.data?.allComponents?.filterIsInstance<PlaceOrderResultComponent>()
                                if (!filter.isNullOrEmpty()) {
                                    openUrl(AppContext.appContext, filter.first())
                                }
                                callback?.onFailure("")
                            }
                            Log.e("PaymentEngineViewModel", "applyForPayment")
                        }

                    });
                }
                // Tracked on both paths; hasPay is "true" only when a channel view exists.
                val placeOrderParams = TrackParams()
                placeOrderParams["hasPay"] = (chosenChannelView != null).toString()
                TrackingFacade.getInstance().trackEvent("PlaceOrder", "LaunchPayment", placeOrderParams)
            }
        }
    }

    private fun openUrl(context: Context?, component: PlaceOrderResultComponent) {
        if (context != null) {
            val nextUrl = component.redirectUrl
            PaymentNav.create(context)
                .navigateTo(nextUrl)
        }
    }

    /**
     * Returns true when there is no channel view. Otherwise, when isChannelIncomplete is false it
     * shows the front container and returns false; when it is true it returns true without showing
     * anything. A null viewModel makes it return false.
     */
    fun handleBackPressed(): Boolean {
        if (chosenChannelView == null) {
            return true
        }
        if (viewModel?.isChannelIncomplete() == false) {
            chosenChannelView?.showFrontContainer()
        }
        return viewModel?.isChannelIncomplete() ?: false
    }
}
