/*
 * Stores and reads values of type T in a per-module cache from CacheManager, opened lazily and
 * sized from the CacheConfig limits. Every fetch, contains and put picks its CacheStore again from
 * the config mode. With a codec, values are encoded to strings on put and decoded on fetch;
 * without one, objects are stored and read as they are.
 */
package com.tmall.falsework.interactor.alivfs

import app.data.api.CacheConfig
import app.data.api.CacheDataSource
import app.data.api.Codec
import cache.store2.CacheManager
import cache.store2.CacheStore
import base.storage.vfs.cache.ModuleCache
import cache.store2.CacheConfig as StoreCacheConfig

internal class AlivfsCacheDataSource<T>(
    private val config: CacheConfig,
    private val serializer: Codec<T>?
) : CacheDataSource<T> {

    /**
     * The module cache is opened and configured once, on the first access to store, and reused
     * after that.
     */
    private val cache: Lazy<ModuleCache> = lazy { openCache() }

    // Mode 1 uses the SQLite cache, every other mode the file cache
    private val store: CacheStore
        get() {
            val cache = cache.value
            return when (config.mode) {
                1 -> cache.getSQLiteCache(config.isEncrypted)
                2 -> cache.fileCache
                else -> cache.fileCache
            }
        }

    override suspend fun fetch(key: String): T {
        return if (serializer != null) {
            val cacheStore = store
            val normalizedKey = normalizeKey(key)
            // With a codec the entry is read as a String; a missing entry gives null, which skips
            // decode and is cast to T as it is.
            val value = cacheStore.getObject(key, String::class.java)
            value?.let {
                serializer.decode(it)
            } as T
        } else {
            val cacheStore = store
            val normalizedKey = normalizeKey(key)
            cacheStore.getObject(key, Any::class.java) as T
        }
    }

    override fun contains(key: String): Boolean {
        val cacheStore = store
        val normalizedKey = normalizeKey(key)
        return cacheStore.exists(key)
    }

    override fun put(key: String, value: T?) {
        if (serializer != null) {
            val cacheStore = store
            val normalizedKey = normalizeKey(key)
            cacheStore.putObject(key, serializer.encode(value as T))
        } else {
            val cacheStore = store
            val normalizedKey = normalizeKey(key)
            cacheStore.putObject(key, value)
        }
    }

    private fun openCache(): ModuleCache {
        val manager = CacheManager.getInstance()
        val cache = manager.getCacheForModule(config.module, true)
        // The same memSize becomes both the file and the SQLite memory limit, and the built config
        // is set on the module cache before it is returned.
        val cacheConfig = StoreCacheConfig.builder()
        cacheConfig.setSizeLimit(config.limitSize)
        cacheConfig.setFileMemLimit(config.memSize)
        cacheConfig.setSqliteMemLimit(config.memSize)
        cache.setCacheConfig(cacheConfig.build())
        return cache
    }

    /**
     * 规范化key
     */
    private fun normalizeKey(key: String): String {
        return key
    }
}
