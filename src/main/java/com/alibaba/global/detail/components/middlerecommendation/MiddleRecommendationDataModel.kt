/*
 * Models middle recommendations as a list of groups, each holding a title, its products and an
 * rUTArgs string; every product carries an image, item id, link, title and price.
 */
package com.alibaba.global.detail.components.middlerecommendation

import app.detail.contract.ComponentData
import com.alibaba.global.detail.components.common.Price
import java.io.Serializable

open class MiddleRecommendationDataModel : ComponentData<MiddleRecommendationDataModel.BizData>() {

    /**
     * MiddleRecommendationViewModel reads only the first Item of this list.
     */
    open class BizData(val recommendList: List<Item>? = null)

    open class Item(val title: String? = null,
                    val products: List<Product>? = null,
                    val rUTArgs: String? = null) : Serializable

    open class Product(val image: String? = null,
                       val itemId: String? = null,
                       val link: String? = null,
                       val title: String? = null,
                       val price: Price? = null) : Serializable
}
