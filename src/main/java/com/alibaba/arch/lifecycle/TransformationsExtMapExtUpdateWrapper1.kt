/*
 * Reruns update on the current contents of the two shared holders and sets the result on res. A
 * null result is dropped when ignoreNull is true and posted otherwise.
 */
package com.alibaba.arch.lifecycle

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

internal class TransformationsExtMapExtUpdateWrapper1(
    private val update: (Any?, Any?) -> Any?,
    private val d1: Ref.ObjectRef<Any?>,
    private val d2: Ref.ObjectRef<Any?>,
    private val ignoreNull: Boolean,
    private val res: MediatorLiveData<Any?>
) : () -> Unit {
    override fun invoke() {
        val o: Any? = update(d1.element, d2.element)
        if (o != null || !ignoreNull) {
            res.value = o
        }
    }
}
