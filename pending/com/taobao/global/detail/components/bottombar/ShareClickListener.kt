package com.taobao.global.detail.components.bottombar

import android.view.View

import b.a.a.d.b.a.b_2

import com.alibaba.global.detail.components.common.Share

class ShareClickListener(private val share: Share, private val model: TmgBottomBarViewModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each click sends the share paired with the constant 500.
        model.f().b(b_2(share to 500))
    }
}
