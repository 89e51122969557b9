package app.util

import com.alibaba.global.detail.GlobalProductDetail
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Converts with the shared GlobalProductDetail.gson instance into the given list type.
 */
fun <T : List<*>> JsonArray.asJavaList(classOfT: Type): T =
    GlobalProductDetail.gson.fromJson<T>(this, classOfT)

fun <T> JsonElement.asJavaObject(classOfT: Class<T>): T? =
    GlobalProductDetail.gson.fromJson<T>(this, classOfT)

/**
 * Yields null when getAsJsonArray(key) returns null.
 */
fun <T : List<*>> JsonObject.getAsJavaList(key: String, classOfT: Type): T? = this.getAsJsonArray(key)?.asJavaList(classOfT)
