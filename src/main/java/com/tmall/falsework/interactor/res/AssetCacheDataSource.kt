/*
 * Serves cached values from a delegate cache and falls back to a bundled asset file when the
 * delegate has nothing usable. contains and put go straight to the delegate, so only fetch reads
 * the asset.
 */
package com.tmall.falsework.interactor.res

import android.content.Context
import app.data.api.CacheDataSource
import app.data.api.Codec
import app.cache.asset.AssetDataSource
import app.log.Logger

internal class AssetCacheDataSource<T>(context: Context, codec: Codec<T>?,
                                       private val delegate: CacheDataSource<T>,
                                       private val filenameGetter: () -> String) : CacheDataSource<T> {
  /**
   * A fixed asset name is wrapped as a getter that always returns it.
   */
  constructor(context: Context, codec: Codec<T>?, delegate: CacheDataSource<T>, assetFilename: String)
      : this(context, codec, delegate, { assetFilename })

  private val assetCache = AssetDataSource(context, codec)

  override fun contains(key: String): Boolean {
    return delegate.contains(key)
  }

  override fun put(key: String, value: T?) {
    return delegate.put(key, value)
  }

  /**
   * The delegate's value is used only if contains is true and fetch returns non-null without
   * throwing; a logged exception, a miss or a null all lead to the asset.
   */
  override suspend fun fetch(key: String): T {
    if (delegate.contains(key)) {
      try {
        val cache = delegate.fetch(key)
        if (cache != null) {
          return cache
        }
      } catch (e: Exception) {
        Logger.i("Interactor", "AssetCacheDataSource", "Failed to load cache %s, read asset file: %s", e, key, filenameGetter.invoke())
      }
    }
    return assetCache.fetch(filenameGetter.invoke()) as T
  }
}
