package app.floor.status

import com.alibaba.global.payment.sdk.ui.PaymentPageViewModel
import app.scope.f0
import app.scope.h0
import app.scope.v_2

class CachedPaymentPageFactory(
    private val params: v_2<Map<String, String>>,
    private val repository: CachedPaymentRepository
) : h0.b_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T : f0> a(modelClass: Class<T>): T {
        // Ignores modelClass and builds the base PaymentPageViewModel over the cached repository.
        return PaymentPageViewModel(params, repository) as T
    }
}
