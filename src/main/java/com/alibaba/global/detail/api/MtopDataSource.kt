/*
 * Sends mtop requests through an MtopBusiness built on the given Mtop and hands each outcome on as
 * an ApiResponse2, through either a LiveData or a plain callback. Both request and
 * requestWithoutLiveData forward to requestImpl, which attaches one listener that parses the raw
 * bytes and reports success, error or system error. The parsed value lives in a field of that
 * listener: parseResponse writes it and onSuccess reads it.
 */
package com.alibaba.global.detail.api

import androidx.lifecycle.LiveData
import app.detail.response.ApiResponse2
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.tao.remotebusiness.IRemoteParserListener
import com.taobao.tao.remotebusiness.MtopBusiness
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MethodEnum
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.domain.MtopResponse
import mtopsdk.mtop.intf.Mtop
import java.util.concurrent.atomic.AtomicBoolean

open class MtopDataSource(val mtop: Mtop) {


    /**
     * resultDataResolver is noinline because it is captured by the returned object and handed on to
     * requestImpl.
     */
    inline fun <ResultType> request(
        request: MtopRequest,
        method: MethodEnum = MethodEnum.GET,
        headers: Map<String, String> = emptyMap(),
        noinline resultDataResolver: ((ByteArray) -> ResultType?)? = null
    ): LiveData<ApiResponse2<ResultType>> {
       return object : LiveData<ApiResponse2<ResultType>>() {
            val started = AtomicBoolean(false)
            // The request is sent only once, when the first observer becomes active.
            override fun onActive() {
                // A second observer or a later reactivation finds started already true, so no new
                // request is sent, and observers get the last posted value instead.
                if (started.compareAndSet(false,true)) {
                    requestImpl<ResultType>(request,method,headers,resultDataResolver) {
                        // postValue may be called from any thread, unlike setValue.
                        postValue(it)
                    }
                }
            }
        }
    }

    /**
     * Starts the request at once with no LiveData, and every outcome, success or failure, goes to
     * callBack.
     */
    inline fun <ResultType> requestWithoutLiveData(
        request: MtopRequest,
        method: MethodEnum = MethodEnum.GET,
        headers: Map<String, String> = emptyMap(),
        noinline resultDataResolver: ((ByteArray) -> ResultType?)? = null,
        noinline callBack: (ApiResponse2<ResultType>)->Unit
    ) {
        return requestImpl<ResultType>(request,method,headers,resultDataResolver,callBack)
    }

    fun <ResultType> requestImpl(
        request: MtopRequest,
        method: MethodEnum,
        headers: Map<String, String>,
        parser: ((ByteArray) -> ResultType?)?,
        callback: (ApiResponse2<ResultType>)->Unit
    ) {

        val mtopBusiness =  MtopBusiness.build(mtop, request)
            .headers(headers).reqMethod(method)

        mtopBusiness.registerListener(object : IRemoteBaseListener, IRemoteParserListener {
            // Stays null when the body is absent, no parser was given or parsing throws, so a
            // success can carry a null result.
            var result : ResultType? = null

            override fun onError(requestType: Int, response: MtopResponse, context: Any?) {
                // The error paths never carry data, only the response's ret code and message.
                callback(ApiResponse2.create(null,response.retCode,response.retMsg))
            }

            override fun onSuccess(requestType: Int, response: MtopResponse, outDo: BaseOutDo?, context: Any?) {
                callback(ApiResponse2.create(result,response.retCode,response.retMsg))
            }

            override fun onSystemError(requestType: Int, response: MtopResponse, context: Any?) {
                callback(ApiResponse2.create(null,response.retCode,response.retMsg))
            }

            // Parses the raw body before the success callback; a parser failure is reported through the ret code.
            override fun parseResponse(response: MtopResponse?) {
                runCatching {
                   result = response?.bytedata?.let {
                       parser?.invoke(it)
                   }
                }.onFailure {
                    // The assignment to result never completed, so result stays null.
                    response?.retCode = "ANDROID_SYS_JSONDATA_PARSE_ERROR"
                }
            }
        })
        mtopBusiness.startRequest()
    }

}
