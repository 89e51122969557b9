/*
 * On click, wraps the item's API parameters in a new Event2 and sets it on the view model's
 * dataJson.
 */
package com.taobao.global.detail.components.bottombar

import android.view.View

import app.detail.event.Event2
import com.google.gson.JsonObject

class RemindMeClickListener(private val apiParams: JsonObject, private val model: TmgBottomBarViewModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        model.dataJson.value = Event2(apiParams)
    }
}
