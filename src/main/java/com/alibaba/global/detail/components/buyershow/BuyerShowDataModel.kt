/*
 * Models the buyer show payload: a nullable title and item list, each item a serializable record
 * whose fields all default to null.
 */
package com.alibaba.global.detail.components.buyershow

import app.detail.contract.ComponentData
import java.io.Serializable

open class BuyerShowDataModel : ComponentData<BuyerShowDataModel.BizData>() {
  class BizData {
    var items: List<BuyerShowItem>? = null
    var title: String? = null
  }

  class BuyerShowItem(
    val name: String? = null,
    val image: String? = null,
    val comment: String? = null,
    val avatar: String? = null,
    val reviewId: String? = null,
  ) : Serializable
}
