/*
 * Creates PaymentPageModel instances, passing the stored PaymentViewModel in as the model's
 * repository.
 */
package app.payment.viewmodel2

import app.payment.viewmodel.PaymentViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData

class PaymentPageViewModelFactory(
    private val params: MutableLiveData<Map<String, String>>,
    private val repository: PaymentViewModel
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every modelClass gets a new PaymentPageModel, cast unchecked to T.
        return PaymentPageModel(params, repository) as T
    }
}
