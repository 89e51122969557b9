/*
 * Holds process-wide lists of pluggable factories and header providers, and answers each lookup
 * for a data source, cache, codec or header by asking them in registration order and taking the
 * first usable answer. Registration has to happen before lookup, because the data-source and cache
 * lookups throw when no factory answers. The add methods return the registry so registrations can
 * be chained, and the lists are plain mutable lists with no locking around them.
 */
package app.data.api

import android.text.TextUtils
import app.data.api.ApiDataSource.ApiDataSourceFactory
import app.data.api.CacheDataSource.CacheDataSourceFactory
import app.data.api.Codec.CodecFactory
import java.lang.reflect.Type

object ApiRegistry {
    private val dataSourceFactories: MutableList<ApiDataSourceFactory> = mutableListOf<ApiDataSourceFactory>()
    private val cacheFactories: MutableList<CacheDataSourceFactory> = mutableListOf<CacheDataSourceFactory>()
    private val codecFactories: MutableList<CodecFactory> = mutableListOf<CodecFactory>()
    private val headerProviders: MutableList<HeaderProvider> = mutableListOf<HeaderProvider>()

    fun addHeaderProvider(handler: HeaderProvider): ApiRegistry {
        headerProviders.add(handler)
        return this
    }

    fun addDataSourceFactory(factory: ApiDataSourceFactory): ApiRegistry {
        dataSourceFactories.add(factory)
        return this
    }

    fun addCacheFactory(factory: CacheDataSourceFactory): ApiRegistry {
        cacheFactories.add(factory)
        return this
    }

    fun addCodecFactory(factory: CodecFactory): ApiRegistry {
        codecFactories.add(factory)
        return this
    }

    /**
     * Earlier-registered factories win: the first non-null result is returned, so a broad factory
     * added first hides any later, more specific ones.
     */
    fun <T> createDataSource(responseType: Type): ApiDataSource<T> {
        for (factory in dataSourceFactories) {
            val dataSource = factory.create<T>(responseType)
            if (dataSource != null) {
                return dataSource
            }
        }
        throw IllegalStateException("Failed to create ApiDataSource for type: $responseType")
    }

    fun <T> createCacheDataSource(responseType: Type, config: CacheConfig, codec: Codec<T>?): CacheDataSource<T> {
        for (factory in cacheFactories) {
            val cacheDataSource = factory.create(responseType, config, codec)
            if (cacheDataSource != null) {
                return cacheDataSource
            }
        }
        throw IllegalStateException("Failed to create CacheDataSource for type: $responseType")
    }

    /**
     * Unlike the other lookups, a missing codec is not an error; null comes back and may be passed
     * on to createCacheDataSource as is.
     */
    fun <T> createCodec(responseType: Type): Codec<T>? {
        for (factory in codecFactories) {
            val codec: Codec<T>? = factory.create(responseType)
            if (codec != null) {
                return codec
            }
        }
        return null
    }

    /**
     * A provider's null or empty answer counts as no answer and the next provider is asked; when
     * none answers the result is an empty string, never null.
     */
    fun resolveHeader(headerName: String?, apiVersion: String?): String? {
        for (h in headerProviders) {
            val header = h.getHeader(headerName, apiVersion)
            if (!TextUtils.isEmpty(header)) {
                return header
            }
        }
        return ""
    }
}
