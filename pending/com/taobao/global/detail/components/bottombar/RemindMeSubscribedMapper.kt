package com.taobao.global.detail.components.bottombar

import com.alibaba.global.detail.components.bottombar.RemindMeStateModel

import f.a.a.c.a_2

object RemindMeSubscribedMapper : a_2<RemindMeStateModel, Boolean> {
    override fun a(t: RemindMeStateModel?): Boolean {
        // True unless subscribed is exactly true; a null model gives true.
        return !(t?.subscribed == true)
    }

}
