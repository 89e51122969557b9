/*
 * On ON_DESTROY of the observed lifecycle, resets the assigned delegate's value to null.
 */
package com.alibaba.global.detail.arch.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.detail.autoclear.FragmentValueDelegate

class AutoClearedValueObserver : LifecycleObserver {

  /**
   * Must be assigned before ON_DESTROY fires, because onDestroy dereferences it with !!.
   */
  var binding: FragmentValueDelegate<*>? = null

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    binding!!.setValue(null)
  }
}
