/*
 * Builds an EnginePaymentPageViewModel over a CachedPaymentRepository, so the engine-aware page
 * renders from stored payload bytes.
 */
package app.payment.viewmodel2

import app.floor.status.CachedPaymentRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData

class CustomPaymentPageFactory(
    private val params: MutableLiveData<Map<String, String>>,
    private val repository: CachedPaymentRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; the new view model is cast unchecked to T.
        return EnginePaymentPageViewModel(params, repository) as T
    }
}
