/*
 * Models delivery data as one main page plus a list of pop pages, each page carrying a title, an
 * image and a list of items.
 */
package com.alibaba.global.detail.components.delivery

import app.detail.contract.ComponentData
import java.io.Serializable

open class DeliveryDataModel : ComponentData<DeliveryDataModel.BizData>() {
  open class BizData(val mainPage: DeliveryPage? = null, val popPage: List<DeliveryPage>? = null)

  open class DeliveryPage(
    val title: String? = null,
    val imageUrl: String? = null,
    val items: List<DeliveryItem>? = null,
  ) : Serializable

  /**
   * Every field defaults to null, so consumers must handle any of them being missing.
   */
  open class DeliveryItem(
    val type: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val content: String? = null,
    val rightText: String? = null,
    val subRightText: String? = null,
    val rightImage: String? = null,
  ) : Serializable
}
