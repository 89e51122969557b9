package app.floor.status

import com.alibaba.global.payment.sdk.ui.PaymentPageViewModel
import com.alibaba.global.payment.sdk.ui.PaymentRepository
import app.scope.f0
import app.scope.h0
import app.scope.v_2

class DefaultPaymentPageFactory(
    private val params: v_2<Map<String, String>>,
    private val repository: PaymentRepository
) : h0.b_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T : f0> a(modelClass: Class<T>): T {
        // Ignores modelClass; the cast is unchecked, so an unrelated T fails only where the caller
        // uses it.
        return PaymentPageViewModel(params, repository) as T
    }
}
