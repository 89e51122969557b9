/*
 * Watches a lifecycle and, on ON_DESTROY, calls FragmentValue.setValue with the held owner and a
 * null value.
 */
package com.alibaba.arch.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AutoClearedValueObserver : LifecycleObserver {

    var owner: FragmentValue? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        FragmentValue.setValue(owner, null)
    }
}
