/*
 * Factory for the "voucher_v2" type. It wraps each VoucherDataModel in a VoucherViewModel, and
 * every one receives the same Application instance held by this factory.
 */
package g.c.h.c.page.voucher

import android.app.Application
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.voucher.VoucherDataModel
import com.alibaba.global.detail.components.voucher.VoucherViewModel

class VoucherComponent(private val application: Application
) : DataModelFactory<VoucherDataModel>() {

    private val keys = listOf("voucher_v2")

    override fun getModelClass(): Class<VoucherDataModel>
        = VoucherDataModel::class.java

    override fun getTypes(): List<String>
        = keys

    override fun createViewModel(dataModel: VoucherDataModel): BasePageModel<*> {
        return VoucherViewModel(dataModel, application)
    }
}
