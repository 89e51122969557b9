/*
 * Header text view model that inherits all behaviour from TextViewModel unchanged, taking the same
 * data and application.
 */
package com.alibaba.global.detail.components.textheader

import android.app.Application

import com.alibaba.global.detail.components.text.TextDataModel
import com.alibaba.global.detail.components.text.TextViewModel

open class TextHeaderViewModel(initData: TextDataModel, application: Application) :
    TextViewModel(initData, application) {

}
