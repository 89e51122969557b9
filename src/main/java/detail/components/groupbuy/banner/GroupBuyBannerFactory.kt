/*
 * Registers the "groupBuyBanner" key for GroupBuyBannerModel and wraps each such model in the
 * GroupBuyBannerViewModel from this package, so no import is needed. The overrides share only the
 * fixed key list.
 */
package detail.components.groupbuy.banner

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.groupbuy.banner.GroupBuyBannerModel

class GroupBuyBannerFactory : DataModelFactory<GroupBuyBannerModel>() {
    /**
     * identifiers of model type that target its DataModel
     */
    @JvmField
    val cacheKeys = listOf("groupBuyBanner")

    override fun getTypes(): List<String>
        = cacheKeys

    override fun getModelClass()
        = GroupBuyBannerModel::class.java

    /**
     * Builds a new GroupBuyBannerViewModel on every call.
     */
    override fun createViewModel(dataModel: GroupBuyBannerModel): BasePageModel<GroupBuyBannerModel> {
        return GroupBuyBannerViewModel(dataModel)
    }
}
