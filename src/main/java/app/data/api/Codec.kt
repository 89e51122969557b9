/*
 * Converts values to and from strings; factories return null for unsupported types.
 */
package app.data.api

import java.lang.reflect.Type

interface Codec<T> {
    fun encode(data: T): String?
    fun decode(data: String?): T?

    interface CodecFactory {
        fun <T> create(responseType: Type): Codec<T>?
    }
}
