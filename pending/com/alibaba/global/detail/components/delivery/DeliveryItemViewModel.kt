package com.alibaba.global.detail.components.delivery

import androidx.lifecycle.ViewModel
import base.android.text.html.HtmlUtils

/**
 * A null item leaves every property null.
 */
open class DeliveryItemViewModel(item: DeliveryDataModel.DeliveryItem?) : ViewModel() {
    val iconUrl = item?.image
    /**
     * Kept as plain text, unlike the HTML-converted fields below.
     */
    val title: CharSequence? = item?.title
    val content = item?.content?.let { HtmlUtils.toCharSequence(it) }
    val subtitle = item?.subtitle?.let { HtmlUtils.toCharSequence(it) }
    val rightText = item?.rightText?.let { HtmlUtils.toCharSequence(it) }
    val subRightText = item?.subRightText?.let { HtmlUtils.toCharSequence(it) }
    val rightImage = item?.rightImage
}
