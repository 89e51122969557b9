package com.taobao.global.detail.components.bottombar

import android.view.View

import b.a.a.d.b.a.b_2
import b.i.c.p_2

class RemindMeClickListener(private val apiParams: p_2, private val model: TmgBottomBarViewModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every click forwards the apiParams captured when this listener was built.
        model.r().b(b_2(apiParams))
    }
}
