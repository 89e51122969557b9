/*
 * Supplies PaymentPageViewModel instances to a ViewModelProvider, pairing the shared params
 * LiveData with whatever PaymentRepository the caller passes in.
 */
package app.floor.status

import com.alibaba.global.payment.sdk.ui.PaymentPageViewModel
import com.alibaba.global.payment.sdk.ui.PaymentRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData

class DefaultPaymentPageFactory(
    private val params: MutableLiveData<Map<String, String>>,
    private val repository: PaymentRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every request, whatever modelClass is, gets a new PaymentPageViewModel cast unchecked to
        // T.
        return PaymentPageViewModel(params, repository) as T
    }
}
