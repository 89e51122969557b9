/*
 * Holds the prepayment state that FrontPaymentEngine and ChannelObserver share: the repository for
 * render and submit, the chosen channel, a per-method payment-data cache, and event streams for
 * params and submit results. setRepository must run before fetchCheckout or applyForPayment;
 * without it, both do nothing. fetchCheckout attaches the render LiveData to chosenChannel, and
 * ChannelObserver writes its value.
 */
package com.alibaba.global.payment.sdk.prepayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.event.Event2
import app.data.parser.UltronData
import app.common.resource.Resource
import app.payment.MethodParamCache
import app.payment.component.ChosenChannelComponent
import app.payment.viewmodel.PaymentViewModel
import app.floor.model2.PaymentParams
import app.floor.model2.AddCardComponent
import com.alibaba.fastjson.JSONObject

class PaymentEngineViewModel : ViewModel() {
    private var repository: PaymentViewModel? = null
    val paramsLiveData = MutableLiveData<Event2<String>>()
    val submitLiveData = MutableLiveData<Event2<String>>()
    /**
     * As a MediatorLiveData, it observes the render source only while it has an active observer of
     * its own.
     */
    val chosenChannel = MediatorLiveData<ChosenChannelComponent>()
    private val paymentDataStore = MethodParamCache()
    internal var checkoutParams: String? = null

    fun setRepository(repository: PaymentViewModel) {
        this.repository = repository
    }

    fun getRepository(): PaymentViewModel? {
        return repository
    }

    fun applyForPayment(placeOrderJson: JSONObject): LiveData<Resource<UltronData>>? {
        val component = chosenChannel.value ?: return null
        repository?.also {
            // Each element is cast to String and joined with commas, so ["a","b"] becomes "a,b".
            val array = placeOrderJson.getJSONArray("checkoutIds")
            val checkoutOrderId = array.joinToString(",") {
                it as String
            }
            // Both fields are written onto the chosen component itself, so they remain on it after
            // this call.
            component.writeFields("isSubmit", true)
            component.writeFields("checkoutOrderId", checkoutOrderId)
            return it.submit(
                emptyMap(), component
            )
        }
        return null
    }

    fun putPaymentData(methodCode: String, paymentData: Map<String, *>) {
        // Merges into the entry for methodCode; keys that already exist are overwritten.
        paymentDataStore.paramsFor(methodCode).putAll(paymentData)
    }

    fun getPaymentData(methodCode: String) = paymentDataStore.paramsFor(methodCode)

    fun isChannelIncomplete(): Boolean {
        // True only when a channel exists and its selectedMethod is non-blank.
        return chosenChannel.value != null && chosenChannel.value?.selectedMethod?.isNotBlank() == true
    }

    fun refreshMixedCard(viewModel: PaymentParams) {
        when (viewModel) {
            is AddCardComponent -> {
                // Only AddCardComponent is refreshed, and always from the MIXEDCARD entry; other
                // types are ignored.
                viewModel.setParams(getPaymentData("MIXEDCARD"))
            }
        }
    }

    fun fetchCheckout(data: JSONObject) {
        repository?.also {
            val render = it.render(data)
            // Each call adds a new render source, and sources from earlier calls stay attached.
            chosenChannel.addSource(
                render, ChannelObserver(
                    it, this, data
                )
            )
        }
    }

    fun postParams(params: String?) {
        val paramsResult = JSONObject()
        paramsResult["params"] = params
        // postValue lets callers post from any thread; the params string is wrapped as {"params":
        // ...}.
        paramsLiveData.postValue(Event2(JSONObject.toJSONString(paramsResult)))
    }

    fun clearParams() {
        // Posts an empty-string event on the same stream postParams uses.
        paramsLiveData.postValue(Event2(""))
    }
}
