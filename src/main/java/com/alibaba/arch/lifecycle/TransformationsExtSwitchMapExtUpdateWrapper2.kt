/*
 * Asks update, given the three holder values, which LiveData res should follow. It keeps that
 * choice in source so it can be detached when a different one is picked.
 */
package com.alibaba.arch.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

internal class TransformationsExtSwitchMapExtUpdateWrapper2(
    private val update: (Any?, Any?, Any?) -> Any?,
    private val d1: Ref.ObjectRef<Any?>,
    private val d2: Ref.ObjectRef<Any?>,
    private val d3: Ref.ObjectRef<Any?>,
    private val source: Ref.ObjectRef<Any?>,
    private val res: MediatorLiveData<Any?>
) : () -> Unit {
    override fun invoke() {
        val data: LiveData<*>? = update(d1.element, d2.element, d3.element) as LiveData<*>?
        val current = source.element as LiveData<*>?
        if (current !== data) {
            if (current != null) {
                res.removeSource(current)
            }
            source.element = data
            // A null choice leaves res with no forwarded source until a later call returns a
            // LiveData, and res keeps its last value meanwhile.
            if (data != null) {
                res.addSource(data) { res.value = it }
            }
        }
    }
}
