/*
 * Gives PaymentPageViewModel a concrete subclass in this package, with no behavior of its own.
 */
package app.payment.viewmodel2

import com.alibaba.global.payment.sdk.ui.PaymentPageViewModel
import com.alibaba.global.payment.sdk.ui.PaymentRepository
import androidx.lifecycle.MutableLiveData

class PaymentPageModel(params: MutableLiveData<Map<String, String>>, repository: PaymentRepository) : PaymentPageViewModel(params, repository)
