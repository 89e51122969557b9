/*
 * Opens the asset file named by the string parameter as a stream, which BaseDataSource then
 * decodes.
 */
package app.cache.asset

import android.content.Context
import app.data.api.Codec
import app.log.Logger
import java.io.IOException
import java.io.InputStream

class AssetDataSource<T>(private val context: Context,
                                      converter: Codec<T>?) :
    BaseDataSource<String, T>(converter) {

    override fun openStream(param: String): InputStream? {
        return try {
            context.assets.open(param)
        } catch (e: IOException) {
            // A missing or unreadable asset is logged and gives null, so fetch returns null
            // instead of throwing.
            Logger.info("Interactor", "AssetDataSource", "Failed to read asset file: %s", e, param)
            null
        }
    }

}
