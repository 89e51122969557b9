/*
 * Pairs the "buyerShow" component key with BuyerShowDataModel and wraps each such data model in a
 * BuyerShowViewModel. getTypes returns the same one-key list on every call.
 */
package floor.buyershow

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.buyershow.BuyerShowDataModel
import com.alibaba.global.detail.components.buyershow.BuyerShowViewModel

class BuyerShowFloorFactory : DataModelFactory<BuyerShowDataModel>() {
    val componentKeys = listOf(
        "buyerShow"
    )

    override fun getModelClass(): Class<BuyerShowDataModel> {
        return BuyerShowDataModel::class.java
    }

    override fun getTypes(): List<String> {
        return componentKeys
    }

    override fun createViewModel(dataModel: BuyerShowDataModel): BasePageModel<*> {
        return BuyerShowViewModel(dataModel)
    }
}
