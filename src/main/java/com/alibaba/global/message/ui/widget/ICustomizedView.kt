/*
 * Factory hook that builds a URL-loading image view from a view's constructor arguments, or
 * returns null.
 */
package com.alibaba.global.message.ui.widget

import android.content.Context
import android.util.AttributeSet

import app.ui.widget.api.UrlImageControl

interface ICustomizedView {

    fun createImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): UrlImageControl?

}
