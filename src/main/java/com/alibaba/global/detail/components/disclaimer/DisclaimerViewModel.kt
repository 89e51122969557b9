/*
 * Turns the disclaimer's text lines into one display string by joining them with newlines and
 * passing the result through HTML text conversion.
 */
package com.alibaba.global.detail.components.disclaimer

import androidx.lifecycle.LiveData
import app.detail.contract.PageLiveModel
import app.util.toHtmlText

open class DisclaimerViewModel(initData: DisclaimerDataModel) :
    PageLiveModel<DisclaimerDataModel>(initData) {

    /**
     * Null whenever data, bizData or texts is missing; otherwise lines "a" and "b" become "a\nb"
     * before conversion.
     */
    val textContent: LiveData<String?> = map2 {
        it?.bizData?.texts?.joinToString("\n")?.let {
            it.toHtmlText()?.toString()
        }
    }
}
