/*
 * Forwards the remind-me state of each PageData into the target mediator as a successful Resource.
 * A null PageData or a null remindMeState leaves the target's value unchanged.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.common.resource.Resource
import g.c.h.c.page.pagedata.PageData
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel

/**
 * 用于从 [PageData] 中提取 [RemindMeStateModel] 并转发事件
 */
internal class RemindMeObserver(private val target: MediatorLiveData<Resource<RemindMeStateModel>>) : Observer<PageData?> {
    override fun onChanged(pageData: PageData?) {
        pageData?.remindMeState?.let {
            target.value = Resource.FACTORY.success(it)
        }
    }
}
