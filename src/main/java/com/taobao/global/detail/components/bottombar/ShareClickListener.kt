/*
 * On click, sets the view model's shareIcon to a new Event2 that carries the share data paired
 * with the number 500.
 */
package com.taobao.global.detail.components.bottombar

import android.view.View

import app.detail.event.Event2

import com.alibaba.global.detail.components.common.Share

class ShareClickListener(private val share: Share, private val model: TmgBottomBarViewModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        model.shareIcon.value = Event2(share to 500)
    }
}
