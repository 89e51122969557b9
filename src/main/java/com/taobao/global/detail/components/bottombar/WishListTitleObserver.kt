/*
 * Keeps the wish-list button title in step with the wish-list state. Only an explicit false
 * restores the item's title; true or null shows the added-to-wish-list string resource.
 */
package com.taobao.global.detail.components.bottombar

import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.taobao.global.detail.R

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class WishListTitleObserver(private val result: MediatorLiveData<String>, private val model: TmgBottomBarViewModel, private val item: BottomBarDataModel.Item) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        result.setValue(
            if (t == false) {
                item.bizData?.title
            } else {
                model.application.getString(R.string.pdp_added_to_wishlist)
            }
        )
    }
}
