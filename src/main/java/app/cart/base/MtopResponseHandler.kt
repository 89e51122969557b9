/*
 * Turns an Mtop response into exactly one callback: either onError with a code, or onDataReceived
 * with the JSON "data" node. parseResponse decodes the body as UTF-8 JSON and stops at the first
 * failure. onRequestError passes on the transport's own return code as the message.
 */
package app.cart.base

import app.config.online.JsonUtils
import com.alibaba.fastjson.JSONObject
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import java.nio.charset.Charset

abstract class MtopResponseHandler {
    fun onRequestError(
        seqno: Int,
        response: MtopResponse,
        handle: Any?
    ) {
        onError(response, response.retCode)
    }

    open fun parseResponse(
        seqno: Int,
        response: MtopResponse,
        baseOutDo: BaseOutDo?,
        handler: Any?
    ) {
        val jsonObject = try {
            JsonUtils.parseObject(String(response.bytedata, Charset.forName("UTF-8")))
        } catch (throwable: Throwable) {
            onError(response, "ULTRON_RESPONSE_JSON_PARSE_EXCEPTION")
            return
        }
        if (jsonObject == null) {
            onError(response, "ULTRON_RESPONSE_JSON_PARSE_EXCEPTION")
            return
        }
        // A body that parses but has no object under "data" is reported with its own code,
        // separate from the parse-failure code.
        val dataObject = jsonObject.getJSONObject("data")
        if (dataObject == null) {
            onError(response, "ULTRON_RESPONSE_JSON_LACK_DATA_NODE")
            return
        }
        onDataReceived(dataObject)
    }

    protected abstract fun onError(
        response: MtopResponse,
        msg: String?
    )

    protected abstract fun onDataReceived(jsonObject: JSONObject?)
}
