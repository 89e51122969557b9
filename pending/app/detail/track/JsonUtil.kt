package app.detail.track

import app.config.online.JsonUtils
import app.log.Logger
import com.alibaba.fastjson.JSONObject
import com.alibaba.global.detail.GlobalProductDetail
import com.google.gson.JsonObject

/**
 * Converts through a JSON string; any exception is logged and gives null.
 */
inline fun JsonObject.toFastJson(): JSONObject? {
	return try {
		val json = GlobalProductDetail.instance.gson2.toJson(this@toFastJson)
		JsonUtils.parseObject(json, JSONObject::class.java)
	} catch (e: Exception) {
		Logger.error("PDP", "JsonUtil", "gsonToFastJson error: ", e)
		null
	}
}

inline fun JSONObject.toGson(): JsonObject? {
	// This runs outside the try, so its exceptions reach the caller.
	val json = this@toGson.toJSONString()
	return try {
		GlobalProductDetail.instance.gson2.fromJson(json, JsonObject::class.java)
	} catch (e: Exception) {
		Logger.error("PDP", "JsonUtil", "fastJsonToGson error: ", e)
		null
	}
}
