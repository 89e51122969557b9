/*
 * Reacts to each render result by filling link-type channels with cached payment data, then
 * publishing the first chosen channel's serialized parameters. It makes three passes over the
 * result. First, the inline chosen-channel components supply the selected method and get their
 * params from the engine cache, looked up by token. Second, PaymentChannelFloor link components
 * are filled the same way. Third, the first chosen channel is serialized and posted on
 * submitLiveData. The chosen channel, or null, is always pushed to the engine's chosenChannel at
 * the end, so a result without one clears it.
 */
package com.alibaba.global.payment.sdk.prepayment

import androidx.lifecycle.Observer
import app.common.resource.Resource
import app.data.event.Event2
import app.data.parser.UltronData
import app.floor.model2.PaymentChannelFloor
import app.floor.model2.PaymentParams
import app.payment.component.ChosenChannelComponent
import app.payment.viewmodel.PaymentViewModel
import com.alibaba.fastjson.JSONObject

// 将缓存的支付数据回填到 link 类型的渠道，并发布已选渠道的参数
class ChannelObserver(
    private val paymentViewModel: PaymentViewModel,
    private val engineViewModel: PaymentEngineViewModel,
    data: JSONObject
) :
    Observer<Resource<UltronData>> {
    override fun onChanged(resource: Resource<UltronData>?) {
        // Holds the selectedMethod of the last chosen-channel component visited; the floor pass
        // below compares method codes against it.
        var selectedMethod: String? = null
        resource?.data?.inlineList?.filterIsInstance<ChosenChannelComponent>()
            ?.forEach { channel ->
                val selectedMethodType = channel.component.fields?.getString("selectedMethodType")
                selectedMethod = channel.component.fields?.getString("selectedMethod")
                channel.getToken()?.also {
                    if ("link" == selectedMethodType) {
                        channel.setParams(engineViewModel.getPaymentData(it))
                    }
                }
            }
        resource?.data?.also { ultronData ->
            ultronData.allComponents?.filterIsInstance<PaymentParams>()
                ?.forEach { viewModel ->
                    if (viewModel is PaymentChannelFloor && "link" == viewModel.type) {
                        // The cache lookup is keyed by token, so a floor with no token gets null
                        // params and fails both checks below.
                        viewModel.params = viewModel.token?.let { token ->
                            engineViewModel.getPaymentData(token)
                        }
                        // Only the floor whose methodCode matches the selected method copies
                        // collectParams into paymentData, and only when that value is a non-empty
                        // map.
                        if (viewModel.methodCode == selectedMethod && viewModel.params?.isNotEmpty() == true) {
                            viewModel.params?.get("collectParams")?.also { params ->
                                if (params is Map<*, *> && params.isNotEmpty()) {
                                    viewModel.writeFields("paymentData", params)
                                }
                            }
                        }
                        if (viewModel.params?.isNotEmpty() == true && "MIXEDCARD" == viewModel.methodCode) {
                            viewModel.channel?.data?.put("actionType", "select")
                        }

                    }
                }
        }
        var chosenChannel: ChosenChannelComponent? = null
        resource?.data?.also { ultronData ->
            chosenChannel = ultronData.inlineList?.filterIsInstance<ChosenChannelComponent>()
                ?.let { list ->
                    if (list.isNotEmpty()) {
                        list.first()
                    } else null
                }
        }
        chosenChannel?.also { chosen ->
            val params = paymentViewModel.serializeComponent(chosen)
            val paramsResult = JSONObject()
            paramsResult["params"] = params
            engineViewModel.submitLiveData.postValue(Event2(JSONObject.toJSONString(paramsResult)))
            // Only the first serialization is kept here; later renders still post new params but
            // leave checkoutParams unchanged.
            if (engineViewModel.checkoutParams == null) {
                engineViewModel.checkoutParams = params
            }
        }
        // This uses setValue, which must run on the main thread, unlike the postValue call above.
        engineViewModel.chosenChannel.value = chosenChannel
    }
}
