package app.detail.autoclear

import androidx.fragment.app.FragmentActivity

import com.alibaba.global.detail.arch.util.AutoClearedActivityValue

/**
 * Each call creates a new instance bound to this receiver.
 */
fun <T> FragmentActivity.autoCleared() = AutoClearedActivityValue<T>(this)
