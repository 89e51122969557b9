package app.datamanager.request

import android.content.Context
import app.cart.base.BaseDataManager

/**
 * Groups a data manager, a context and a request for subclasses to use.
 */
abstract class BaseRequestHandler(
    val dataManager: BaseDataManager,
    val context: Context,
    open val request: DataRequest
)
