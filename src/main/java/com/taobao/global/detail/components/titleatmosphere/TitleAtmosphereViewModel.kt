/*
 * Passes title data, application and wish-list state straight to TitleViewModel and adds no
 * behavior of its own.
 */
package com.taobao.global.detail.components.titleatmosphere

import android.app.Application
import androidx.lifecycle.LiveData

import com.alibaba.global.detail.components.title.TitleDataModel
import com.alibaba.global.detail.components.title.TitleViewModel

class TitleAtmosphereViewModel constructor(dataModel: TitleDataModel, application: Application, wishListState: LiveData<Boolean>) : TitleViewModel(dataModel, application, wishListState)
