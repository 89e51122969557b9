/*
 * Stores each new Resource in the shared ObjectRef before invoking the callback, so the callback
 * can read the latest value from the ref.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.Observer
import app.common.resource.Resource
import com.alibaba.global.detail.components.data.DetailModel
import kotlin.jvm.internal.Ref

/**
 * 记录最新的 [Resource] 并触发回调
 */
internal class ElementSetObserver(private val ref: Ref.ObjectRef<Resource<DetailModel>?>, private val callback: () -> Unit) : Observer<Resource<DetailModel>?> {
    override fun onChanged(element: Resource<DetailModel>?) {
        ref.element = element
        callback()
    }
}
