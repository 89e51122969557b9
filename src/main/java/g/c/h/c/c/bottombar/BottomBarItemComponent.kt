/*
 * Base factory for bottom bar items. A subclass names the item types it handles through
 * getButtonKeys, and getTypes returns that list as is. Each single item is passed through the
 * list-based createModels.
 */
package g.c.h.c.c.bottombar

import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel

abstract class BottomBarItemComponent(): DataModelFactory<BottomBarDataModel.Item>() {
    init {
        // Bottom bar item types; the list is built but not kept.
        listOf("shop", "chat", "divider", "buyNow", "addToCart", "remindMe", "groupBuy", "addToWishList", "invite", "joinGroup", "bottomCommon")
    }

    abstract fun getButtonKeys(): List<String>

    override fun getTypes(): List<String> = getButtonKeys()

    override fun getModelClass(): Class<BottomBarDataModel.Item>
        = BottomBarDataModel.Item::class.java
    override fun createViewModel(dataModel: BottomBarDataModel.Item): BasePageModel<*>? {
        val list = createModels(listOf(dataModel))
        // Yields null when createModels returns null or an empty list, and drops any models after
        // the first.
        return list?.getOrNull(0)
    }
}
