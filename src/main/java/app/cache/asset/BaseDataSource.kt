/*
 * Turns a parameter into a decoded value: a subclass opens the stream, and fetch reads it fully as
 * text and decodes it.
 */
package app.cache.asset

import app.data.api.AsyncFetcher
import app.data.api.Codec
import java.io.InputStream

abstract class BaseDataSource<P, R>(
    protected val converter: Codec<R>?
) :
    AsyncFetcher<P, R?> {

    override suspend fun fetch(param: P): R? {
        openStream(param)?.use {
            // With no stream or no codec the result is null; use closes the stream on both paths.
            converter?.apply { return converter.decode(it.convertToString()) }
        }
        return null
    }

    protected abstract fun openStream(param: P): InputStream?

}
