/*
 * Writes each new string into the shared ObjectRef, then runs the callback, which reads it from
 * there.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

/**
 * 记录最新的字符串并触发回调
 */
internal class StringSetObserver(private val ref: Ref.ObjectRef<String?>, private val callback: () -> Unit) : Observer<String?> {
    override fun onChanged(element: String?) {
        ref.element = element
        callback()
    }
}
