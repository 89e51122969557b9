package app.detail.autoclear

import d.n.a.b_2

import com.alibaba.global.detail.arch.util.AutoClearedActivityValue

/**
 * Each call creates a new instance bound to this receiver.
 */
fun <T> b_2.autoCleared() = AutoClearedActivityValue<T>(this)
