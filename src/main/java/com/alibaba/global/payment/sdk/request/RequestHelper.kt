/*
 * Builds and sends one page-render request: callers chain addParams, buildParams and setVersion
 * into the params map and version, then request wraps PageRendererImpl.send in a LiveData. The
 * send starts only when that LiveData first gains an active observer, and its callback publishes
 * ApiResult.Success or ApiResult.Failure as the LiveData value.
 */
package com.alibaba.global.payment.sdk.request

import androidx.lifecycle.LiveData
import app.floor.model2.PaymentFloor
import app.payment.result.ApiResult
import app.payment.result.PageRendererImpl
import com.taobao.android.ultron.datamodel.imp.DMContext
import mtopsdk.mtop.domain.MethodEnum
import mtopsdk.mtop.domain.MtopResponse
import java.util.concurrent.atomic.AtomicBoolean

typealias ApiResultSetter<T> = (ApiResult<T>) -> Unit

class RequestHelper(private val apiName: String) {
    /**
     * No method here changes method, so every request is sent as POST.
     */
    private var version: String = "1.0"
    private var method: MethodEnum = MethodEnum.POST
    val params = hashMapOf<String, String>()

    companion object {
        fun create(apiName: String): RequestHelper = RequestHelper(apiName)
    }

    fun <T : Any> asLiveData(
        action: (ApiResultSetter<T>) -> Unit
    ): LiveData<ApiResult<T>> {
        return object : LiveData<ApiResult<T>>() {
            /**
             * Held per LiveData instance, so each call to asLiveData or request makes its own
             * one-shot request; later reactivations only redeliver the last value.
             */
            private val activated = AtomicBoolean(false)

            override fun onActive() {
                // the action runs only on the first activation
                if (activated.compareAndSet(false, true)) {
                    action {
                        value = it
                    }
                }
            }
        }
    }

    fun addParams(params: Map<String, String>): RequestHelper {
        this.params.putAll(params)
        return this
    }

    fun request(): LiveData<ApiResult<MtopResponse>> {
        return asLiveData<MtopResponse> { setter ->
            PageRendererImpl.send(
                apiName,
                version,
                params,
                method,
                object : Request.ResponseCallback {
                    override fun onSuccess2(mtopResponse: MtopResponse) {
                        setter(ApiResult.Success(mtopResponse))
                    }

                    override fun onFailure(mtopResponse: MtopResponse?) {
                        // retMsg becomes the message, null when the response itself is null; the
                        // raw response is kept for callers.
                        setter(ApiResult.Failure(mtopResponse?.retMsg, null, mtopResponse))
                    }
                }
            )
        }
    }

    fun buildParams(dmContext: DMContext, ultronModel: PaymentFloor): RequestHelper {
        val params = ultronModel.data
        val paramsStr: String =
            dmContext.submitModule.asyncRequestData(dmContext, params)
        // Overwrites any earlier "params" entry, including one added through addParams.
        this.params["params"] = paramsStr
        return this
    }

    fun setVersion(version: String): RequestHelper {
        this.version = version
        return this
    }
}
