/*
 * Turns a finished pool task's string result into a card BIN query outcome. It parses the JSON
 * into AlipayCardBinQueryResult and calls onCardBinQuerySuccess only when the nested resultInfo
 * reports success; every other case calls onCardBinQueryFailed.
 */
package app.payment.helper

import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCardBinQueryResult
import app.concurrent.TaskFuture
import app.concurrent.TaskListener
import app.log.Logger
import app.payment.util.CardBinQueryCallback
import app.payment.util.JsonUtils

class CardBinQueryCallbackAdapter(private val callback: CardBinQueryCallback) : TaskListener<String?> {
    override fun onComplete(future: TaskFuture<String?>?) {
        // A null future or a null result skips parsing and goes straight to failure.
        if (future?.get() != null && future.get() is String) {
            val resultStr = future.get()
            var result: AlipayCardBinQueryResult? = null
            try {
                result = JsonUtils.fromJson<AlipayCardBinQueryResult>(
                    resultStr,
                    AlipayCardBinQueryResult::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e("PaymentHelper", "queryCardBinInfoFromAlipay json2pojo resultStr exception, errMsg:" + e.message)
            }
            // A parse exception leaves result null, so malformed JSON and a non-success resultInfo
            // both end in onCardBinQueryFailed rather than an exception.
            if (result != null && result.response?.body?.resultInfo?.isSuccess == true) {
                this.callback.onCardBinQuerySuccess(result)
            } else {
                Logger.e("PaymentHelper", "queryCardBinInfoFromAlipay logic not success resultStr:$resultStr")
                this.callback.onCardBinQueryFailed()
            }
        } else {
            Logger.e("PaymentHelper", "queryCardBinInfoFromAlipay failed: result is null or not string")
            this.callback.onCardBinQueryFailed()
        }
    }

    /**
     * Nothing is needed when the task starts.
     */
    override fun onStart(future: TaskFuture<String?>?) {
    }
}
