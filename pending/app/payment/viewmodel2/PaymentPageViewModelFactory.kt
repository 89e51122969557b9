package app.payment.viewmodel2

import app.payment.viewmodel.PaymentViewModel
import app.scope.f0
import app.scope.h0
import app.scope.v_2

/**
 * Ignores modelClass and always builds a PaymentPageModel, whatever T was requested.
 */
class PaymentPageViewModelFactory(
    private val params: v_2<Map<String, String>>,
    private val repository: PaymentViewModel
) : h0.b_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T : f0> a(modelClass: Class<T>): T {
        return PaymentPageModel(params, repository) as T
    }
}
