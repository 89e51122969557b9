/*
 * Factory for shop promotion components. It claims three type keys, names ShopPromotionDataModel
 * as their model class, and builds one new ShopPromotionViewModel per data model.
 */
package g.c.h.c.c.shoppromotion

import com.alibaba.global.detail.components.shoppromotion.ShopPromotionDataModel
import com.alibaba.global.detail.components.shoppromotion.ShopPromotionViewModel
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel

class ShopPromotionComponent() : DataModelFactory<ShopPromotionDataModel>() {
    /**
     * All three keys share one model and view model, so a new promotion variant only needs its key
     * added here.
     */
    override fun getTypes(): List<String> = listOf(
            "shop_promotion",
            "multibuy_promotion_grocer",
            "shop_promotion_v1",
    )
    override fun getModelClass(): Class<ShopPromotionDataModel>
        = ShopPromotionDataModel::class.java

    override fun createViewModel(dataModel: ShopPromotionDataModel): BasePageModel<*> {
        return ShopPromotionViewModel(dataModel)
    }
}
