/*
 * Creates API data sources: each call builds a new MtopDataSource from the stored context, the
 * instance id and the requested response type.
 */
package app.cache.mtop

import android.content.Context
import app.data.api.ApiDataSource
import app.data.api.ApiDataSource.ApiDataSourceFactory
import com.tmall.falsework.interactor.mtop.MtopDataSource
import java.lang.reflect.Type

class MtopDataSourceFactory(private val context: Context, private val instanceId: String): ApiDataSourceFactory {
    override fun <T> create(responseType: Type): ApiDataSource<T> {
        return MtopDataSource<T>(context, instanceId, responseType)
    }
}
