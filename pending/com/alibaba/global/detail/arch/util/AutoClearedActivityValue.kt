package com.alibaba.global.detail.arch.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.fragment.app.FragmentActivity
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a value only for the activity's lifetime; it is reset to null on destroy.
 */
class AutoClearedActivityValue<T : Any>(activity: FragmentActivity) : ReadWriteProperty<FragmentActivity, T> {

    private var value: T? = null

    init {
        // clears the held value once the activity is destroyed
        activity.lifecycle.a(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                this@AutoClearedActivityValue.value = null
            }
        })
    }

    override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): T {
        // Reading before the first set, or after destroy, throws instead of returning a stale or
        // missing value.
        return value ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    override fun setValue(thisRef: FragmentActivity, property: KProperty<*>, value: T) {
        this.value = value
    }

}
