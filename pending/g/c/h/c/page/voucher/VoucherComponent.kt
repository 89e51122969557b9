package g.c.h.c.page.voucher

import android.app.Application
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.voucher.VoucherDataModel
import com.alibaba.global.detail.components.voucher.VoucherViewModel

class VoucherComponent(private val application: Application
) : DataModelFactory<VoucherDataModel>() {

    /**
     * Only voucher_v2 is handled. Each VoucherViewModel gets the Application passed in at
     * construction.
     */
    private val keys = listOf("voucher_v2")

    override val modelClass: Class<VoucherDataModel>
        get() = VoucherDataModel::class.java

    override val types: List<String>
        get() = keys

    override fun createModel(dataModel: VoucherDataModel): BasePageModel<*> {
        return VoucherViewModel(dataModel, application)
    }
}
