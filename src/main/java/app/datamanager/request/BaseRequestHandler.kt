/*
 * Base for request senders that pair a data manager and an Android context with a DataRequest;
 * sendRequest does nothing unless a subclass overrides it.
 */
package app.datamanager.request

import android.content.Context
import app.cart.base.BaseDataManager
import com.taobao.android.ultron.datamodel.AbsRequestCallback
import com.taobao.android.ultron.datamodel.IDMContext

abstract class BaseRequestHandler(
    val dataManager: BaseDataManager,
    val context: Context,
    open val request: DataRequest
) {
    /**
     * Sends this handler's request; each requester builds its own.
     */
    open fun sendRequest(callback: AbsRequestCallback?, context: IDMContext?, token: Any?) {
    }
}
