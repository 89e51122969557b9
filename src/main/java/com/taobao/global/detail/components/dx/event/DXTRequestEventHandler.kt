/*
 * Handles a DX request event. The first argument carries api, version and params, which are sent
 * as an Mtop request. On success the second argument, a dot-separated path, picks one value from
 * the response and shows it in a success toast. The walk keeps a current object and steps into
 * plain keys or indexed arrays for every segment but the last, then reads the last segment from
 * wherever it stopped. Errors and system errors are ignored, and a missing second argument means
 * success shows nothing.
 */
package com.taobao.global.detail.components.dx.event

import app.log.Logger
import app.detail.track.getBracketsKey
import app.detail.track.getBracketsValue
import app.detail.track.isBrackets
import app.detail.track.JsonUtil
import app.flow.support.safeTake
import app.flow.track.FlowTracker
import app.pipeline.ActionContext
import g.r.f.q.w0.property.BaseProp
import app.platform.PlatformInfo
import app.ui.helper.ToastHelper
import com.alibaba.fastjson.JSONObject
import com.alibaba.global.detail.GlobalProductDetail
import com.google.gson.JsonObject
import com.taobao.global.detail.components.dx.DXMtopRequest
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.tao.remotebusiness.MtopBusiness
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import mtopsdk.mtop.intf.Mtop

class DXTRequestEventHandler : FlowTracker {

    private val tag = "DXTRequestEventHandler"
    /**
     * Created with the application once per handler instance and reused for every request it
     * sends.
     */
    private val mtop = Mtop.instance(Mtop.Id.INNER, PlatformInfo.getApplication())

    override fun handle(prop: BaseProp?, args: Array<Any?>?, actionContext: ActionContext?, event: String?) {
        var jsonData = args?.safeTake<JSONObject>(0)

        val data = jsonData?.let { JsonUtil.fastJsonToGson(it) }
        data?.let {
            val api = it.get("api").asString
            val version = it.get("version").asString
            val params = it.getAsJsonObject("params")
            // DXMtopRequest is given a string map, so the params object is flattened first.
            val map = GlobalProductDetail.toStringMap(params)
            val build = MtopBusiness.build(mtop, DXMtopRequest(api, version, map))

            build.registerListener(object : IRemoteBaseListener {
                override fun onSuccess(p0: Int, response: MtopResponse?, b: BaseOutDo?, rs: Any?) {
                    /** 第二个参数指向服务端某个字段 */
                    val second = args?.safeTake<Any>(1)
                    second?.let {
                        val split: List<String> = it.toString().split(".")
                        // The response data is reparsed from its string form into a Gson object so
                        // the walk can use Gson accessors; for the path a.b.c it steps into a,
                        // then b, then reads c.
                        val responseJson = GlobalProductDetail.gson.fromJson(response?.dataJsonObject.toString(), JsonObject::class.java)
                            // With a single-segment path the loop never runs and the value is read
                            // from the response root.
                            var itemJson: JsonObject? = responseJson
                            for (i in 0 until split.size - 1) {
                                if (itemJson == null) {
                                    break
                                }
                                try {
                                    if (split[i].isBrackets()) {
                                        val key = split[i].getBracketsKey()
                                        val index = split[i].getBracketsValue()
                                        // A bracketed segment is only followed when both its key
                                        // and index are present; otherwise onSuccess returns and
                                        // no toast appears.
                                        if (index.isNotEmpty() && !key.isNullOrEmpty()) {
                                            //如果是 [key][] 的格式
                                            itemJson = itemJson?.getAsJsonArray(key)?.get(index.toInt()) as JsonObject
                                        } else
                                            return
                                    } else {
                                        if (itemJson != null) {
                                            itemJson = itemJson.getAsJsonObject(split[i])
                                        }
                                    }
                                } catch (e: Exception) {
                                    Logger.warn(tag,"parse fail:${e}")
                                    // Clearing the cursor makes the next iteration break and skips
                                    // the final read, so any parse failure yields no toast.
                                    itemJson = null
                                }
                            }
                        itemJson?.let {local->
                            val endString = split[split.size - 1]
                            // The last segment is read either as a plain key or as an element of
                            // the named array; an index that is not a number ends the let without
                            // a toast.
                            var element = if (!endString.isBrackets()) {
                                //末尾不带[]
                                local.get(endString)
                            } else {
                                val key = endString.getBracketsKey()
                                val index = endString.getBracketsValue()
                                local.getAsJsonArray(key)?.get(index.toIntOrNull() ?: return@let)
                            }
                            val context = PlatformInfo.getContext()
                            // Quotes are stripped so a JSON string shows as bare text.
                            ToastHelper.showSuccessWithDuration(context, element.toString().replace("\"", ""), false)
                        }
                    }
                }

                override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                }

                override fun onSystemError(p0: Int, p1: MtopResponse?, p2: Any?) {
                }
            })
            build.startRequest()
        }
    }

    override fun getStartTime(): Long
        = 6729149687037565285
}
