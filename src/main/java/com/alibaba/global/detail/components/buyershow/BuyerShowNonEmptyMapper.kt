/*
 * Maps a nullable buyer-show item list to whether it holds at least one item.
 */
package com.alibaba.global.detail.components.buyershow

import androidx.arch.core.util.Function

object BuyerShowNonEmptyMapper : Function<List<BuyerShowDataModel.BuyerShowItem>?, Boolean> {
  override fun apply(input: List<BuyerShowDataModel.BuyerShowItem>?): Boolean {
    // A null input yields false, the same as an empty list.
    return input?.isNotEmpty() ?: return false
  }
}
