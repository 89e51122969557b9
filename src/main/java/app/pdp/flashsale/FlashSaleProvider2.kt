/*
 * Factory entry for flash sale data: it reports FlashSaleDataModel as its model class and wraps
 * each model in a TmgFlashSaleViewModel with the Application it was given.
 */
package app.pdp.flashsale

import android.app.Application
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.flashsale.FlashSaleDataModel
import com.taobao.global.detail.components.flashsale.TmgFlashSaleViewModel

class FlashSaleProvider2(val application: Application) :
    DataModelFactory<FlashSaleDataModel>() {

    override fun getModelClass(): Class<FlashSaleDataModel> = FlashSaleDataModel::class.java

    /**
     * The only type key this factory lists, so getTypes returns just this one string.
     */
    private val supportedKeys = listOf("flashSale_v2")
    override fun getTypes(): List<String> = supportedKeys
    override fun createViewModel(dataModel: FlashSaleDataModel): BasePageModel<*> {
        return TmgFlashSaleViewModel(dataModel, application)
    }
}
