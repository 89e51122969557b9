package com.taobao.global.detail.components.bottombar

import f.a.a.c.a_2

object IsTrueMapper : a_2<Boolean, Boolean> {
    /**
     * Null counts as false, so the result is never null.
     */
    override fun a(t: Boolean?): Boolean {
        return t == true
    }

}
