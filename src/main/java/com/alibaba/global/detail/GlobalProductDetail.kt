package com.alibaba.global.detail

import com.alibaba.fastjson.JSONObject
import app.util.Logger
import com.google.gson.Gson
import com.google.gson.JsonObject

object GlobalProductDetail {
    /**
     * Created on first access, then shared by every caller of this object.
     */
    val gson : Gson by lazy {
        Gson()
    }

    // Copies the entries of a Gson object as strings into a fastjson object; entries that fail are logged and skipped.
    fun toJsonObject(jsonElement: JsonObject?): JSONObject {
        // A null input gives an empty object.
        val keyMap = mutableMapOf<String,Any>()
        jsonElement?.entrySet()?.forEach {
            try {
                // asString throws for nested objects and JSON null, so such keys are dropped
                // rather than failing the whole copy.
                keyMap.put(it.key,it.value.asString)
            }catch (e: Exception) {
                Logger.debug("gson","gsonToFastJson error ${e}")
            }
        }
        return JSONObject(keyMap)
    }

    // Copies the entries of a Gson object as strings into a map; entries that fail are logged and skipped.
    fun toStringMap(jsonElement: JsonObject?): Map<String,String> {
        // The result is never null: a null input gives an empty map.
        val keyMap = mutableMapOf<String,String>()
        jsonElement?.entrySet()?.forEach {
            try {
                keyMap.put(it.key,it.value.asString)
            }catch (e: Exception) {
                Logger.debug("gson","gsonToFastJson error ${e}")
            }
        }
        return keyMap;
    }
}
