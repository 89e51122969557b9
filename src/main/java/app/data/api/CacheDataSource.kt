/*
 * Cache keyed by strings that fetches, checks and stores values; its factory takes cache settings
 * and an optional codec and may return null.
 */
package app.data.api

import java.lang.reflect.Type

interface CacheDataSource<R> : AsyncFetcher<String, R> {
    fun contains(key: String): Boolean
    fun put(key: String, value: R?)

    interface CacheDataSourceFactory {
        // CacheConfig: 缓存大小等
        // Codec: 编/解码器
        fun <T> create(responseType: Type, config: CacheConfig, codec: Codec<T>?): CacheDataSource<T>?
    }
}
