/*
 * Holds the attached view only through a weak reference, so getView returns null once the view is
 * detached or garbage-collected.
 */
package com.alibaba.global.message.ui.mvp

import java.lang.ref.Reference
import java.lang.ref.WeakReference

open class BasePresenter<V> {

    @JvmField
    var mViewRef: Reference<V>? = null

    fun attachView(view: V) {
        mViewRef = WeakReference(view)
    }

    fun detachView() {
        mViewRef?.let {
            it.clear()
            mViewRef = null
        }
    }

    fun getView(): V? = mViewRef?.get()

    fun isViewAttached(): Boolean = mViewRef?.get() != null
}
