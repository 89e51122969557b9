/*
 * Factory for the "productDescription" type that wraps each ProductDescDataModel in a
 * ProductDescViewModel. The nullable return type is declared, but this factory never returns null.
 */
package g.c.h.c.page.productdesc

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.desc.ProductDescDataModel

class ProductDescComponent : DataModelFactory<ProductDescDataModel>() {

    override fun getModelClass(): Class<ProductDescDataModel>
        = ProductDescDataModel::class.java
    override fun getTypes(): List<String>
        = listOf("productDescription")

    override fun createViewModel(dataModel: ProductDescDataModel): BasePageModel<*>? {
        return ProductDescViewModel(dataModel)
    }
}
