package com.taobao.global.detail.components.bottombar

import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel

import f.a.b.i_2
import f.a.b.l_2

class RemindMeTitleObserver(private val result: i_2<String>, model: TmgBottomBarViewModel, private val item: BottomBarDataModel.Item) : l_2<RemindMeStateModel> {
    override fun a(t: RemindMeStateModel?) {
        // When subscribed, shows the model's msg, which may be null; otherwise, including a null
        // model, shows the item title.
        result.b(
            if (t?.subscribed == true) {
                t?.msg
            } else {
                item.bizData?.title
            }
        )
    }

}
