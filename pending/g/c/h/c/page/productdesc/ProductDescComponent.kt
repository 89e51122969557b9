package g.c.h.c.page.productdesc

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.desc.ProductDescDataModel

class ProductDescComponent : DataModelFactory<ProductDescDataModel>() {

    override val modelClass: Class<ProductDescDataModel>
        get() = ProductDescDataModel::class.java
    /**
     * Handles only productDescription and always returns a model, though the signature allows
     * null.
     */
    override val types: List<String>
        get() = listOf("productDescription")

    override fun createModel(dataModel: ProductDescDataModel): BasePageModel<*>? {
        return ProductDescViewModel(dataModel)
    }
}
