/*
 * Exposes a text component's HTML-rendered text, its parsed color, and its size converted from dip
 * to pixels, each as LiveData derived from the data model.
 */
package com.alibaba.global.detail.components.text

import android.app.Application
import androidx.lifecycle.LiveData
import app.detail.contract.PageLiveModel
import app.util.toHtmlText

open class TextViewModel(
    dataModel: TextDataModel,private val application: Application
) : PageLiveModel<TextDataModel>(dataModel) {

    /**
     * Null text stays null rather than becoming empty.
     */
    val text: LiveData<CharSequence?> =
        map2 { it?.bizData?.text?.let { nonNull -> nonNull.toHtmlText() } }
    val textColor: LiveData<Int?> =
        map2 { it?.bizData?.textColor?.let { color ->  color.asColor()} }
    val textSize: LiveData<Float?> =
        map2 { it?.bizData?.let { data -> dipToPx(data.textSize!!,application)} }
}
