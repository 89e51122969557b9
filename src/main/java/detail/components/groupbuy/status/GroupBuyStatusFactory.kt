/*
 * Registers the "groupBuyStatus" key for GroupBuyStatusModel and wraps each such model in the
 * GroupBuyStatusViewModel from this package. The overrides share only the fixed key list.
 */
package detail.components.groupbuy.status

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.groupbuy.status.GroupBuyStatusModel

class GroupBuyStatusFactory : DataModelFactory<GroupBuyStatusModel>() {
    /**
     * identifiers of model type that target its DataModel
     */
    @JvmField
    val cacheKeys = listOf("groupBuyStatus")

    override fun getTypes(): List<String>
        = cacheKeys

    override fun getModelClass()
        = GroupBuyStatusModel::class.java

    /**
     * Builds a new GroupBuyStatusViewModel on every call.
     */
    override fun createViewModel(dataModel: GroupBuyStatusModel): BasePageModel<GroupBuyStatusModel> {
        return GroupBuyStatusViewModel(dataModel)
    }
}
