/*
 * Uses update on the two holder values to choose a LiveData for res to mirror, with source
 * remembering the one currently attached. A non-null result that is not a LiveData fails the cast.
 */
package com.alibaba.arch.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

internal class TransformationsExtSwitchMapExtUpdateWrapper1(
    private val update: (Any?, Any?) -> Any?,
    private val d1: Ref.ObjectRef<Any?>,
    private val d2: Ref.ObjectRef<Any?>,
    private val source: Ref.ObjectRef<Any?>,
    private val res: MediatorLiveData<Any?>
) : () -> Unit {
    override fun invoke() {
        val data: LiveData<*>? = update(d1.element, d2.element) as LiveData<*>?
        val current = source.element as LiveData<*>?
        if (current !== data) {
            if (current != null) {
                // Reached only when update returned a different instance, so returning the same
                // one keeps its existing subscription.
                res.removeSource(current)
            }
            source.element = data
            if (data != null) {
                res.addSource(data) { res.value = it }
            }
        }
    }
}
