package com.taobao.global.detail.components.bottombar

import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.taobao.global.detail.R

import f.a.b.i_2
import f.a.b.l_2

class WishListTitleObserver(private val result: i_2<String>, private val model: TmgBottomBarViewModel, private val item: BottomBarDataModel.Item) : l_2<Boolean> {
    override fun a(t: Boolean?) {
        // Only an explicit false restores the item title; true and null both show the
        // added-to-wishlist string.
        result.b(
            if (t == false) {
                item.bizData?.title
            } else {
                model.application.getString(R.string.pdp_added_to_wishlist)
            }
        )
    }
}
