/*
 * Extends the payment page view model to hand the first AddCardComponent of the initial data to a
 * PaymentEngineViewModel. setEngineViewModel must be called before the first data arrives;
 * otherwise that hand-off is skipped.
 */
package app.payment.viewmodel2

import app.data.parser.UltronData
import app.floor.model2.AddCardComponent
import com.alibaba.global.payment.sdk.prepayment.PaymentEngineViewModel
import com.alibaba.global.payment.sdk.ui.PaymentRepository
import androidx.lifecycle.MutableLiveData

class EnginePaymentPageViewModel(
    params: MutableLiveData<Map<String, String>>,
    repository: PaymentRepository
) : com.alibaba.global.payment.sdk.ui.PaymentPageViewModel(params, repository) {

   private var engineViewModel: PaymentEngineViewModel? = null

    override fun onDataChanged(oldData: UltronData?, newData: UltronData?) {
        super.onDataChanged(oldData, newData)
        // Later updates have a non-null oldData, so the engine is not refreshed again.
        if (oldData == null && newData != null) {
            //只有初次数据也就是oldData为null，才需要在数据解析完后，通知引擎初始化数据
            val componentList = newData.allComponents ?: arrayListOf()
            componentList.filterIsInstance<AddCardComponent>().firstOrNull()?.apply {
                engineViewModel?.refreshMixedCard(this)
            }
        }
    }

    fun setEngineViewModel(engineViewModel: PaymentEngineViewModel) {
        this.engineViewModel = engineViewModel
    }
}
