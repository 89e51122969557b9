/*
 * Keeps a remind-me button title in step with the subscription state. When subscribed is true, the
 * title becomes the state's msg; otherwise it becomes the item's own title. Either value may be
 * null and is written as is.
 */
package com.taobao.global.detail.components.bottombar

import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class RemindMeTitleObserver(private val result: MediatorLiveData<String>, model: TmgBottomBarViewModel, private val item: BottomBarDataModel.Item) : Observer<RemindMeStateModel> {
    override fun onChanged(t: RemindMeStateModel?) {
        result.setValue(
            if (t?.subscribed == true) {
                t?.msg
            } else {
                item.bizData?.title
            }
        )
    }

}
