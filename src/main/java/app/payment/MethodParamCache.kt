/*
 * Keeps one mutable parameter map per method code. It creates an empty map on the first request
 * and returns that same map on later requests, so callers write into the cached map directly.
 */
package app.payment

class MethodParamCache {
    val paramsByMethod = mutableMapOf<String, MutableMap<String?, Any?>>()

    fun paramsFor(methodCode: String): MutableMap<String?, Any?> {
        return paramsByMethod[methodCode] ?: mutableMapOf<String?, Any?>().also {
            paramsByMethod[methodCode] = it
        }
    }
}
