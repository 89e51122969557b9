/*
 * Uses update on four holder values to pick the LiveData that res forwards, keeping the current
 * pick in source. A non-null result that is not a LiveData fails the cast on the first line.
 */
package com.alibaba.arch.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

internal class TransformationsExtSwitchMapExtUpdateWrapper3(
    private val update: (Any?, Any?, Any?, Any?) -> Any?,
    private val d1: Ref.ObjectRef<Any?>,
    private val d2: Ref.ObjectRef<Any?>,
    private val d3: Ref.ObjectRef<Any?>,
    private val d4: Ref.ObjectRef<Any?>,
    private val source: Ref.ObjectRef<Any?>,
    private val res: MediatorLiveData<Any?>
) : () -> Unit {
    override fun invoke() {
        val data: LiveData<*>? = update(d1.element, d2.element, d3.element, d4.element) as LiveData<*>?
        val current = source.element as LiveData<*>?
        if (current !== data) {
            // Detaching first stops the previous LiveData from writing to res after the switch.
            if (current != null) {
                res.removeSource(current)
            }
            source.element = data
            if (data != null) {
                res.addSource(data) { res.value = it }
            }
        }
    }
}
