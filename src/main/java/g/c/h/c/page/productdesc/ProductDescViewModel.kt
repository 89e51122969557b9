/*
 * Reads highlights, text and url from bizData again on every access. Each of them is null when
 * either data or bizData is null.
 */
package g.c.h.c.page.productdesc

import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.desc.ProductDescDataModel

open class ProductDescViewModel(initData: ProductDescDataModel) :
    BasePageModel<ProductDescDataModel>(initData) {
    /**
     * A non-null bizData of another type throws ClassCastException.
     */
    private val bizData
        get() = data?.bizData as ProductDescDataModel.BizData?

    val highlights
        get() = bizData?.highLights

    val text
        get() = bizData?.text

    val url
        get() = bizData?.url
}
