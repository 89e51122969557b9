/*
 * Builds a PaymentPageViewModel over a CachedPaymentRepository, so the page renders from the
 * repository's stored payload rather than a network request.
 */
package app.floor.status

import com.alibaba.global.payment.sdk.ui.PaymentPageViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData

class CachedPaymentPageFactory(
    private val params: MutableLiveData<Map<String, String>>,
    private val repository: CachedPaymentRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked; every request gets a new PaymentPageViewModel through an
        // unchecked cast to T.
        return PaymentPageViewModel(params, repository) as T
    }
}
