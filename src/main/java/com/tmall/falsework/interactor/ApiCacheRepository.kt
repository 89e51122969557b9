package com.tmall.falsework.interactor

import android.content.Context
import app.data.api.ApiRegistry
import app.data.api.ApiRequest
import app.data.api.ApiRequestImpl
import app.data.api.ApiResponses
import app.data.api.CacheConfig
import app.data.api.CacheDataSource
import app.data.api.Codec
import app.log.Logger
import com.tmall.falsework.interactor.res.AssetCacheDataSource
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

/**
 * Cacheable repository as an implementation of [ApiRepository]
 */
class ApiCacheRepository<P, R> private constructor(
    cacheConfig: CacheConfig,
    private val cacheKeyGetter: (P) -> String,
    cacheSourceCreator: ((CacheDataSource<R>, Codec<R>?) -> CacheDataSource<R>)?,
    requestFactory: (P) -> ApiRequest,
    private val dispatcher: CoroutineDispatcher,
    type: Type
) : ApiRepository<P, R>(requestFactory, type) {
    
    // the creator may wrap the default cache source; the default one is used when it yields nothing
    private val cacheDataSource: CacheDataSource<R> by lazy {
        // The codec is created once from the type and given both to the default cache source and
        // to the creator, so a wrapping source reads and writes with the same codec. Because the
        // creator's return type is non-null, the elvis branch runs only when no creator was
        // supplied.
        val codec = ApiRegistry.createCodec<R>(type)
        return@lazy cacheSourceCreator?.invoke(
            ApiRegistry.createCacheDataSource(type, cacheConfig, codec), codec
        ) ?: ApiRegistry.createCacheDataSource(type, cacheConfig, codec)
    }
    
    /**
     * fetch data with params
     *
     * @param params request param
     * @return response of the request
     */
    override suspend fun fetch(params: P): ApiResponse<R> {
        // The cache is written only for a successful response that carries data. The write runs in
        // its own coroutine, so the caller gets the response without waiting for the store to
        // finish.
        val response = super.fetch(params)
        if (response.isSuccess && response.data != null) {
            GlobalScope.launch {
                saveCache(cacheKeyGetter(params), response.data as R)
            }
        }
        return response
    }
    
    /**
     * read cache
     *
     * @param params request param
     */
    suspend fun readCache(params: P): ApiResponse<R>? {
        // When the builder was given a fixed cache key instead of a getter, every params value
        // maps to that same key.
        return loadCache(cacheKeyGetter(params))
    }
    
    suspend fun loadCache(cacheKey: String): ApiResponse<R>? {
        return try {
            // A missing entry and a thrown exception both end as null, so callers treat a failed
            // read like a cache miss.
            val result = cacheDataSource.fetch(cacheKey)
            result?.let { ApiResponses.cached(it) }
        } catch (e: Exception) {
            Logger.error(TAG, "ApiCacheRepository",
                "Failed to load cache %s", e, cacheKey
            )
            return null
        }
    }
    
    suspend fun streamCache(cacheKey: String, result: Channel<ApiResponse<R>>) {
        // The read runs on the repository's dispatcher, which the builder sets to Dispatchers.IO.
        withContext(dispatcher) {
            val cache = loadCache(cacheKey)
            cache?.let {
                try {
                    // Locking on the channel matches the lock in requestWithCache, so this offer
                    // cannot land between the network offer and the close.
                    synchronized(result) {
                        // offer never suspends. It throws once the channel is closed, which
                        // happens when the network response arrived first; that case is caught and
                        // logged below.
                        result.offer(cache)
                    }
                } catch (e: Exception) {
                    Logger.warn(TAG, "ApiCacheRepository",
                        "Request called firstly, channel is closed", e
                    )
                }
            }
        }
    }
    
    /**
     * 带缓存的request接口
     * 返回的channel消息个数限制为2，即有缓存先读缓存，网络数据如果过来还能覆盖一次，最多消息2个
     * 推荐直接使用如下的写法：
     * scope.launch { channel.consumeEach { ... } }
     */
    suspend fun requestWithCache(params: P, scope: CoroutineScope): Channel<ApiResponse<R>> {
        // Capacity 2 holds at most one cached response and one network response, so neither offer
        // has to wait for a consumer.
        val result = Channel<ApiResponse<R>>(2)
        // The cache read and the network fetch run concurrently. If the cache wins, the consumer
        // gets the cached value and then the fresh one; if the network wins, the channel is
        // already closed and the cached value is dropped.
        scope.launch { streamCache(cacheKeyGetter(params), result) }
        scope.launch {
            withContext(Dispatchers.Default) {
                val response = fetch(params)
                synchronized(result) {
                    // The channel is closed right after the network response, so a consumeEach
                    // loop ends after this message.
                    result.offer(response)
                    result.close()
                }
            }
        }
        // The channel is returned at once, before either coroutine has produced anything.
        return result
    }
    
    suspend fun saveCache(cacheKey: String, data: R) {
        // Write failures are logged and not rethrown, so a failing store never affects fetch
        // results.
        withContext(dispatcher) {
            try {
                cacheDataSource.put(cacheKey, data)
            } catch (e: Exception) {
                Logger.error(TAG, "ApiCacheRepository",
                    "Failed to save cache %s", e, cacheKey
                )
            }
        }
    }
    
    /**
     * The type is passed to the repository, where it selects the codec and the cache source.
     */
    class Builder<P, R> (private val type: Type) {
        
        private var dispatcher: CoroutineDispatcher = Dispatchers.IO
        private var config: CacheConfig? = null
        private var cacheKey: String? = null
        private var cacheKeyGetter: ((P) -> String)? = null
        private var cacheSourceCreator: ((CacheDataSource<R>, Codec<R>?) -> CacheDataSource<R>)? = null
        private var requestFactory: ((P) -> ApiRequest)? = null
        private var request: ApiRequestImpl? = null
        private var context: Context? = null
        private var filename: String? = null
        
        fun setConfig(config: CacheConfig): Builder<P, R> {
            this.config = config
            return this
        }
        
        fun setRequest(request: ApiRequestImpl): Builder<P, R> {
            this.request = request
            return this
        }
        
        fun setCacheKey(key: String): Builder<P, R> {
            this.cacheKey = key
            return this
        }
        
        fun setCacheKeyGetter(getter: (P) -> String): Builder<P, R> {
            this.cacheKeyGetter = getter
            return this
        }
        
        /**
         * The file-backed source is used only when no cacheSourceCreator is present and the
         * filename is non-empty.
         */
        fun setCacheFile(filename: String, context: Context): Builder<P, R> {
            this.filename = filename
            this.context = context
            return this
        }
        
        fun build(): ApiCacheRepository<P, R> {
            // A missing config makes checkNotNull throw IllegalStateException.
            val config = checkNotNull(config)
            if (cacheKey == null && cacheKeyGetter == null) {
                throw IllegalStateException("cacheKey or cacheKeyGetter should be set")
            }
            if (request == null && requestFactory == null) {
                throw IllegalStateException("request or requestFactory should be set")
            }
            // With a context and a non-empty filename, the default source is wrapped in an
            // AssetCacheDataSource; otherwise null leaves the default source unwrapped.
            val cacheSourceCreator: ((CacheDataSource<R>, Codec<R>?) -> CacheDataSource<R>)? = cacheSourceCreator ?:
                if (context != null && filename != null && filename!!.isNotEmpty()) {
                    { cacheSource, codec ->
                        AssetCacheDataSource(context!!, codec, cacheSource, filename!!)
                    }
                } else {
                    null
                }
            return ApiCacheRepository(
                config,
                cacheKeyGetter ?: {
                        // build has already checked that cacheKey is non-null whenever no getter
                        // exists, so this assertion holds.
                        cacheKey!!
                    },
                cacheSourceCreator,
                requestFactory ?: {
                        // The one request object is reused for every call. Its tag is set to the
                        // current params before it is returned.
                        val request = request!!
                        request.tag = it
                        request
                    },
                dispatcher,
                type
            )
        }
        
    }

    companion object {
        /**
         * This TAG is shared by every log call in the repository.
         */
        private const val TAG = "Interactor"
    }
}
