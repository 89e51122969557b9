/*
 * Ignores every value it receives, but attaching it still makes a LiveData active.
 */
package com.taobao.global.detail.components.bottombar

import androidx.lifecycle.Observer

object NoOpObserver : Observer<Any?> {
    override fun onChanged(t: Any?) {
    }
}
