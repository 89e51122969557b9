package com.alibaba.global.detail.components.service

import androidx.lifecycle.ViewModel

import com.alibaba.detail.utils.StringHelper

/**
 * When item is null every field stays null. Content, subtitle and fee texts go through
 * transformHtml; title and image URLs do not.
 */
open class ServiceItemViewModel(item: ServiceDataModel.ServiceItem? = null) : ViewModel() {
    val iconUrl: String? = item?.image
    val title: CharSequence? = item?.title

    open val content: CharSequence? = item?.content?.let { StringHelper.transformHtml(it) }

    val subtitle: CharSequence? = item?.subtitle?.let { StringHelper.transformHtml(it) }

    val feeSubtitle: CharSequence? = item?.subRightText?.let { StringHelper.transformHtml(it) }

    //描述图片
    val feeImageUrl: String? = item?.rightImage
}
