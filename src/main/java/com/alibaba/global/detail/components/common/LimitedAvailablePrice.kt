/*
 * Price subtype adding bought count and amount; its inherited price fields always keep Price's
 * defaults.
 */
package com.alibaba.global.detail.components.common

open class LimitedAvailablePrice(
  val hadBought: Int = 0,
  val amount: Int = 0
) : Price()
