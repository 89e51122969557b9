package app.detail

import android.content.Context
import app.detail.response.ProductDetailSource

/**
 * Open base for detail sources; context stays null until a caller sets it.
 */
open class DetailDataSource : ProductDetailSource {
    var context: Context? = null
}
