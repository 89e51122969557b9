/*
 * Supplies cache data sources: each create call builds a new AlivfsCacheDataSource from the config
 * and codec, and the response type is not used.
 */
package app.cache.alivfs

import app.data.api.CacheConfig
import app.data.api.CacheDataSource
import app.data.api.CacheDataSource.CacheDataSourceFactory
import app.data.api.Codec
import com.tmall.falsework.interactor.alivfs.AlivfsCacheDataSource
import java.lang.reflect.Type

class AlivfsDataSourceFactory : CacheDataSourceFactory {
    override fun <T> create(responseType: Type, config: CacheConfig, codec: Codec<T>?): CacheDataSource<T> {
        return AlivfsCacheDataSource(config, codec)
    }
}
