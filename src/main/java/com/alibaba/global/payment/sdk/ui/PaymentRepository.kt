/*
 * Sends payment page requests through RequestHelper and turns each byte response into UltronData
 * with one shared UltronParser. Every request method returns a MediatorLiveData that first holds a
 * loading resource and is then set from the request's own LiveData, mapping the response bytes
 * through the parser. render calls the backup API and builds a new parser for each response, so
 * later asyncRequest, submit and serializeComponent calls use the context from the latest render.
 * asyncSubPage parses into the shared parser only when the response holds an id authentication
 * component.
 */
package com.alibaba.global.payment.sdk.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.resource.Resource
import com.alibaba.global.payment.ui.viewmodel.TwPaymentAddCardViewModel
import com.alibaba.global.payment.ui.viewmodel.TwPaymentIdAuthViewModel
import app.payment.component.ChosenChannelComponent
import app.api.config.ApiConfig
import app.data.parser.UltronData
import app.data.parser.UltronParser
import app.payment.result.ApiResult
import mtopsdk.mtop.domain.MtopResponse
import app.payment.util.matchesTag
import app.floor.model2.CashierNoticeComponent
import app.floor.model2.PaymentChannelListFloor
import app.floor.model2.PaymentChannelGroupFloor
import app.floor.model2.DescriptionFloor
import app.floor.model2.PaymentFloor
import app.floor.model2.HtmlDescriptionFloor
import app.floor.model2.OrderSummaryFloor
import app.floor.model2.PayButtonComponent
import app.floor.model2.PlaceOrderResultComponent
import app.floor.model2.SelectListComponent
import app.floor.model2.VerifyOtpComponent
import app.floor.model2.VerifyCardComponent
import com.taobao.android.ultron.datamodel.imp.DMContext
import com.alibaba.global.payment.sdk.request.RequestHelper
import com.alibaba.global.payment.sdk.viewmodel.PaymentPaymentResultActionViewModel
import com.taobao.android.ultron.datamodel.imp.ParseResponseHelper

/**
 * context may be null; it is only handed to the DMContext built in buildParser.
 */
open class PaymentRepository(val context: Context?, val apiConfig: ApiConfig) {

    /**
     * Its dmContext is used both to build request params and to serialize floors, so those floors
     * should come from this same parser instance.
     */
    var globalParser: UltronParser

    init {
        // Built once here so requests and serialization work before any render has returned.
        globalParser = buildParser()
    }

    fun asyncRequest(
        params: Map<String, String>,
        ultron: PaymentFloor
    ): LiveData<Resource<UltronData>> {
        val liveData = MediatorLiveData<Resource<UltronData>>()
        // Observers see loading at once, before the request emits anything.
        liveData.value = Resource.loading(null)
        val reqBuilder = RequestHelper.create(apiConfig.api.name)
        reqBuilder.setVersion(apiConfig.api.version)
        reqBuilder.addParams(params)
        // Request params are built from the floor together with the shared parser's current
        // dmContext.
        reqBuilder.buildParams(globalParser.dmContext, ultron)
        val apiLiveData: LiveData<ApiResult<MtopResponse>> = reqBuilder.request()
        liveData.addSource(apiLiveData) {
            // A null emission gives null through the safe call; otherwise the ApiResult is mapped
            // by parsing its bytes into the shared parser.
            liveData.setValue(it?.map { bytez ->
                globalParser.parseBytes(bytez.bytedata)
            })
        }
        return liveData
    }

    /**
     * Each mapped result pairs the parsed data, or null, with the raw response bytes, so the bytes
     * stay available to be parsed again later.
     */
    fun asyncSubPage(
        params: Map<String, String>,
        ultron: PaymentFloor
    ): MediatorLiveData<Resource<Pair<UltronData?, ByteArray>>> {
        val liveData = MediatorLiveData<Resource<Pair<UltronData?, ByteArray>>>()
        liveData.value = Resource.loading(null)
        val reqBuilder = RequestHelper.create(apiConfig.api.name)
        reqBuilder.setVersion(apiConfig.api.version)
        reqBuilder.addParams(params)
        reqBuilder.buildParams(globalParser.dmContext, ultron)
        liveData.addSource(reqBuilder.request()) {
            liveData.setValue(it?.map { bytez ->
                ultron.rollBack()
                // parse into a throwaway context only to look for the id authentication component
                val context = DMContext(false)
                ParseResponseHelper(context).parseResponse(bytez.bytedata)
                val whierIdComponent =
                    context.getComponents().firstOrNull { matchesTag("native\$idAuthentication", it) }
                // Only in this case does the shared parser parse the bytes; otherwise its state is
                // untouched and the pair carries null data.
                if (whierIdComponent != null) {
                    Pair(globalParser.parseBytes(bytez.bytedata), bytez.bytedata)
                } else {
                    Pair(null, bytez.bytedata)
                }
            })
        }
        return liveData
    }

    /**
     * Same request and parse path as asyncRequest: named api and version, caller params, then
     * params built from the floor and the shared context.
     */
    fun submit(
        params: Map<String, String>,
        ultronModel: PaymentFloor
    ): LiveData<Resource<UltronData>> {
        val liveData = MediatorLiveData<Resource<UltronData>>()
        liveData.value = Resource.loading(null)
        val reqBuilder = RequestHelper.create(apiConfig.api.name)
        reqBuilder.setVersion(apiConfig.api.version)
        reqBuilder.addParams(params)
        reqBuilder.buildParams(globalParser.dmContext, ultronModel)
        val apiLiveData: LiveData<ApiResult<MtopResponse>> = reqBuilder.request()
        liveData.addSource(apiLiveData) {
            liveData.setValue(it?.map { bytez ->
                globalParser.parseBytes(bytez.bytedata)
            })
        }
        return liveData
    }

    /**
     * Uses backupApi's name and version and adds no floor params, since no floor exists before the
     * page is first rendered.
     */
    open fun render(params: Map<String, String>): LiveData<Resource<UltronData>> {
        val liveData = MediatorLiveData<Resource<UltronData>>()
        liveData.value = Resource.loading(null)
        val reqBuilder = RequestHelper.create(apiConfig.backupApi.name)
        reqBuilder.setVersion(apiConfig.backupApi.version)
        reqBuilder.addParams(params)
        val apiLiveData: LiveData<ApiResult<MtopResponse>> = reqBuilder.request()
        liveData.addSource(apiLiveData) {
            liveData.setValue(it?.map { bytez ->
                globalParser = buildParser()
                globalParser.parseBytes(bytez.bytedata)
            })
        }
        return liveData
    }

    /**
     * Serializes the floor's data with the current parser's context and that context's own
     * serializer.
     */
    fun serializeComponent(ultronModel: PaymentFloor): String {
        return globalParser.dmContext.serializer.serialize(
            globalParser.dmContext,
            ultronModel.data
        )
    }

    private fun buildParser(): UltronParser {
        // DMContext gets the apiConfig.isEnabled() flag and the possibly null Android context.
        val c = DMContext(apiConfig.isEnabled())
        c.setContext(context)
        // Two component tags passed to UltronParser as its path filter set.
        val pathFilterSets: Set<String> = setOf(
            "native\$placeOrderResultAction",
            "native\$paymentResultAction"
        )
        // Factories for the component types this parser can build; spread as varargs into the
        // UltronParser constructor.
        val parsers: Array<UltronParser.Parser> = arrayOf(
            CashierNoticeComponent.FACTORY,
            PaymentChannelListFloor.FACTORY,
            PaymentChannelGroupFloor.FACTORY,
            HtmlDescriptionFloor.FACTORY,
            OrderSummaryFloor.FACTORY,
            PayButtonComponent.FACTORY,
            TwPaymentIdAuthViewModel.parser,
            ChosenChannelComponent.FACTORY,
            TwPaymentAddCardViewModel.parser,
            DescriptionFloor.FACTORY,
            SelectListComponent.FACTORY,
            VerifyCardComponent.FACTORY,
            VerifyOtpComponent.FACTORY,
            PaymentPaymentResultActionViewModel.FACTORY,
            PlaceOrderResultComponent.FACTORY
        )
        return UltronParser(c, pathFilterSets, *parsers)
    }
}
