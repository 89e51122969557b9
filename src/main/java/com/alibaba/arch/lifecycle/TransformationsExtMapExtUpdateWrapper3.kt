/*
 * Recomputes from four shared holders, which are read at call time so the latest stored values are
 * used, and sets the result on res. With ignoreNull true, a null result is skipped and res keeps
 * its previous value.
 */
package com.alibaba.arch.lifecycle

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

internal class TransformationsExtMapExtUpdateWrapper3(
    private val update: (Any?, Any?, Any?, Any?) -> Any?,
    private val d1: Ref.ObjectRef<Any?>,
    private val d2: Ref.ObjectRef<Any?>,
    private val d3: Ref.ObjectRef<Any?>,
    private val d4: Ref.ObjectRef<Any?>,
    private val ignoreNull: Boolean,
    private val res: MediatorLiveData<Any?>
) : () -> Unit {
    override fun invoke() {
        val o: Any? = update(d1.element, d2.element, d3.element, d4.element)
        if (o != null || !ignoreNull) {
            res.value = o
        }
    }
}
