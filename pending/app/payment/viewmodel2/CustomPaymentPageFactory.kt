package app.payment.viewmodel2

import app.floor.status.CachedPaymentRepository
import app.scope.f0
import app.scope.h0
import app.scope.v_2

class CustomPaymentPageFactory(
    private val params: v_2<Map<String, String>>,
    private val repository: CachedPaymentRepository
) : h0.b_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T : f0> a(modelClass: Class<T>): T {
        // Ignores modelClass; every request gets an EnginePaymentPageViewModel over the given
        // repository.
        return EnginePaymentPageViewModel(params, repository) as T
    }
}
