/*
 * Turns one delivery item into nullable display fields and converts most text through toHtmlText;
 * a null item leaves every field null.
 */
package com.alibaba.global.detail.components.delivery

import androidx.lifecycle.ViewModel
import app.util.toHtmlText

open class DeliveryItemViewModel(item: DeliveryDataModel.DeliveryItem?) : ViewModel() {
    val iconUrl = item?.image
    /**
     * Unlike the other text fields, the title is used as given, without toHtmlText.
     */
    val title: CharSequence? = item?.title
    val content = item?.content?.let { it.toHtmlText() }
    val subtitle = item?.subtitle?.let { it.toHtmlText() }
    val rightText = item?.rightText?.let { it.toHtmlText() }
    val subRightText = item?.subRightText?.let { it.toHtmlText() }
    val rightImage = item?.rightImage
}
