/*
 * Serves render results from a byte payload held in memory instead of calling the API, parsing it
 * with the inherited globalParser.
 */
package app.floor.status

import android.content.Context
import androidx.lifecycle.LiveData
import app.api.config.ApiConfig
import app.common.resource.Resource
import app.data.parser.UltronData
import com.alibaba.global.payment.sdk.ui.PaymentRepository
import androidx.lifecycle.MutableLiveData

class CachedPaymentRepository(context: Context?, apiConfig: ApiConfig, private val payload: ByteArray?): PaymentRepository(context, apiConfig) {

    override fun render(params: Map<String, String>): LiveData<Resource<UltronData>> {
        val result = MutableLiveData<Resource<UltronData>>()
        // render ignores params and fills the LiveData before returning, so observers see the
        // value at once; a null payload gives an error with no message, exception or data.
        result.setValue(if (payload == null) {
            Resource.error(null, null, null)
        } else {
            // setValue must run on the main thread, so render must be called there.
            Resource.success(globalParser.parseBytes(payload))
        })
        return result
    }
}
