/*
 * Converts between Gson and fastjson objects by writing the source to a JSON string and parsing it
 * back. A failure is logged and returns null.
 */
package app.detail.track

import app.config.online.JsonUtils
import app.log.Logger
import com.alibaba.fastjson.JSONObject
import com.alibaba.global.detail.GlobalProductDetail
import com.google.gson.JsonObject

object JsonUtil {

fun gsonToFastJson(source: JsonObject): JSONObject? {
	return try {
		val json = GlobalProductDetail.gson.toJson(source)
		JsonUtils.parseObject(json, JSONObject::class.java)
	} catch (e: Exception) {
		Logger.error("PDP", "JsonUtil", "gsonToFastJson error: ", e)
		null
	}
}

fun fastJsonToGson(source: JSONObject): JsonObject? {
	// Serialization runs before the try, so an exception here propagates instead of returning
	// null.
	val json = source.toJSONString()
	return try {
		GlobalProductDetail.gson.fromJson(json, JsonObject::class.java)
	} catch (e: Exception) {
		Logger.error("PDP", "JsonUtil", "fastJsonToGson error: ", e)
		null
	}
}
}
