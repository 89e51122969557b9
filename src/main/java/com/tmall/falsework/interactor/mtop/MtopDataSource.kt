/*
 * Runs an ApiRequest as an Mtop network call and turns the reply into an ApiResponse. fetch
 * suspends in doMtopRequest until a listener callback resumes it, then maps the result: no
 * response gives a data error, and an API success is parsed from the data JSON into resultType.
 * Any other reply becomes an error carrying the return code and message. buildRequest copies the
 * request's fields onto an MtopRequest before the business object is built around it.
 */
package com.tmall.falsework.interactor.mtop

import android.content.Context
import app.data.api.ApiDataSource
import app.data.api.ApiRequest
import app.data.api.ApiResponses
import app.cache.mtop.MtopDataSourceTag
import app.log.Logger
import app.config.online.JsonUtils
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.tao.remotebusiness.MtopBusiness
import com.tmall.falsework.interactor.ApiResponse
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MethodEnum
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.domain.MtopResponse
import mtopsdk.mtop.intf.Mtop

internal class MtopDataSource<T>(private val context: Context, private val instanceId: String,
                                            private val resultType: Type) : ApiDataSource<T> {
  override suspend fun fetch(request: ApiRequest): ApiResponse<T> {
    val mtopResponse = doMtopRequest(request)
    if (mtopResponse == null) {
      return ApiResponses.dataError()
    }
    val response = if (mtopResponse.isApiSuccess()) {
      try {
        // If the data JSON fails to parse, a data error is returned instead of the exception being
        // thrown.
        val data = JsonUtils.parseObject<T>(mtopResponse.getDataJsonObject().toString(), resultType)
        ApiResponses.success(data)
      } catch (e: Exception) {
        ApiResponses.dataError()
      }
    } else {
      ApiResponses.error(mtopResponse.getRetCode(), mtopResponse.getRetMsg())
    }
    return response
  }

  private fun buildRequest(apiRequest: ApiRequest): MtopRequest {
    val request = MtopRequest()
    request.setApiName(apiRequest.apiName)
    request.setVersion(apiRequest.apiVersion)
    // isCacheable is passed as the needEcode flag and needsLogin as the needSession flag.
    request.setNeedEcode(apiRequest.isCacheable)
    request.setNeedSession(apiRequest.needsLogin)
    // Only the tag is serialized into the request data; with a null tag no data is set.
    if (apiRequest.tag != null) {
      request.setData(JsonUtils.toJSONString(apiRequest.tag))
    }
    return request
  }

  /**
   * Every listener callback resumes with the response it was given, possibly null, so error and
   * system-error replies still reach fetch to be mapped.
   */
  private suspend fun doMtopRequest(apiRequest: ApiRequest): MtopResponse? = suspendCoroutine {
    val business = MtopBusiness.build(Mtop.instance(instanceId, context), buildRequest(apiRequest))
    if (apiRequest.isForceRefresh) {
      business.setCacheControlNoCache()
    }
    // Encrypted requests are sent as POST; the others keep the default method.
    if (apiRequest.isEncrypted) {
      business.reqMethod(MethodEnum.POST)
    }
    val headers = apiRequest.headers
    if (!headers.isNullOrEmpty()) {
      business.headers(headers)
    }

    // The listener is registered before startRequest, so its callbacks are in place when the
    // request starts.
    business.registerListener(object : IRemoteBaseListener {
      override fun onSuccess(code: Int, mtopResponse: MtopResponse?, mtopBaseOutData: BaseOutDo?, `object`: Any?) {
        it.resume(mtopResponse)
      }

      override fun onError(code: Int, mtopResponse: MtopResponse?, `object`: Any?) {
        Logger.debug("Interactor", MtopDataSourceTag.NAME, "mtopRespnse onError, %s", mtopResponse)
        it.resume(mtopResponse)
      }

      override fun onSystemError(code: Int, mtopResponse: MtopResponse?, `object`: Any?) {
        Logger.debug("Interactor", MtopDataSourceTag.NAME, "mtopRespnse onSystemError, %s", mtopResponse)
        it.resume(mtopResponse)
      }
    })
    business.startRequest()
  }
}
