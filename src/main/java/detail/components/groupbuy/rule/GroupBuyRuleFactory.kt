/*
 * Registers the "groupBuyRules" key for GroupBuyRuleModel and wraps each such model in the
 * GroupBuyRuleViewModel from this package. The overrides share only the fixed key list and keep no
 * other state.
 */
package detail.components.groupbuy.rule

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.groupbuy.rule.GroupBuyRuleModel

class GroupBuyRuleFactory : DataModelFactory<GroupBuyRuleModel>() {
    /**
     * identifiers of model type that target its DataModel
     */
    @JvmField
    val cacheKeys = listOf("groupBuyRules")

    override fun getTypes(): List<String>
        = cacheKeys

    override fun getModelClass()
        = GroupBuyRuleModel::class.java

    /**
     * Builds a new GroupBuyRuleViewModel on every call.
     */
    override fun createViewModel(dataModel: GroupBuyRuleModel): BasePageModel<GroupBuyRuleModel> {
        return GroupBuyRuleViewModel(dataModel)
    }
}
