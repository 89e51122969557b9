/*
 * Abstract product detail source that also carries an optional Android Context.
 */
package app.detail

import android.content.Context
import app.detail.response.DetailRepository as ProductDetailSource

abstract class DetailDataSource : ProductDetailSource {
    var context: Context? = null
}
