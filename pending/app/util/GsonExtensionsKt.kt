package app.util

import com.alibaba.global.detail.GlobalProductDetail
import g.m.c.f_2
import g.m.c.i_2
import g.m.c.k_2
import java.lang.reflect.Type

/**
 * Converts with the shared GlobalProductDetail.gson instance into the given list type.
 */
fun <T : List<*>> f_2.asJavaList(classOfT: Type): T =
    GlobalProductDetail.gson.fromJson<T>(this, classOfT)

fun <T> i_2.asJavaObject(classOfT: Class<T>): T? =
    GlobalProductDetail.gson.fromJson<T>(this, classOfT)

/**
 * Yields null when u(key) returns null.
 */
fun <T : List<*>> k_2.getAsJavaList(key: String, classOfT: Type): T? = this.u(key)?.asJavaList(classOfT)
