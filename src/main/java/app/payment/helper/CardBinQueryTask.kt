/*
 * Pool task that posts a JSON request body to a URL with a timeout and returns the response
 * string, which may be null.
 */
package app.payment.helper

import app.concurrent.BaseThreadPool
import app.payment.util.AlipayHttpClient

class CardBinQueryTask<T>(
    private val timeout: Long,
    private val requestBody: String,
    private val url: String
) : BaseThreadPool.PoolTask<String?> {
    override fun call(taskContext: BaseThreadPool.TaskContext2): String? {
        return AlipayHttpClient.getInstance().postJsonWithTimeout(this.timeout, this.requestBody, this.url)
    }
}
