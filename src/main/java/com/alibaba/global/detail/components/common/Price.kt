/*
 * Serializable price holding numeric and display forms of the current and original price, a
 * discount label, and optional group-buy and presale details.
 */
package com.alibaba.global.detail.components.common

import java.io.Serializable

open class Price(
  val priceNumber: Double = 0.0,
  val priceText: String? = null,
  val originalPriceNumber: Double = 0.0,
  val originalPriceText: String? = null,
  val discountText: String? = null,
  val groupBuy: GroupBuyPriceModel? = null,
  val presale: PreSalePriceModel? = null
) : Serializable {

  /**
   * Group-buy limit plus group and buy-now price texts.
   */
  open class GroupBuyPriceModel(
    // 拼团限购数
    val groupLimit: Int = 0,
    // 拼团价
    val groupBuyPriceText: String? = null,
    //直接购买价
    val buyNowPriceText: String? = null
  ) : Serializable

  /**
   * Presale tag image, action titles and a buy-now price text, all null by default.
   */
  open class PreSalePriceModel(
  //预售标签icon
    val preSaleTagImgURL: String? = null,
    //预售操作标题
    val preSaleActionTitle: String? = null,
    val preSaleActionSubTitle: String? = null,
    val buyNowPriceText: String? = null
  ) : Serializable
}
