/*
 * Base RecyclerView holder that sends a generic flow item on to a typed bind call. The constructor
 * calls initViews before any subclass property initializers run, so subclasses must set up their
 * views there. bindItem and bindItemWithPayloads check the item's runtime class against
 * getViewModelClass and skip items that do not match. Payload binding falls back to a full bind
 * unless a subclass overrides it.
 */
package com.taobao.global.flowview.ui.base

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import flowview.adapter.FlowItemModel
import java.lang.reflect.ParameterizedType

abstract class BaseViewHolder<VM : FlowItemModel>(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleObserver {
    private lateinit var lifecycleOwner: LifecycleOwner

    init {
        initViews(itemView)
    }

    protected abstract fun initViews(itemView: View)

    protected abstract fun bindData(item: VM?)

    protected open fun bindDataWithPayloads(item: VM?, payloads: List<Any>) {
        bindData(item)
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        // Subclass methods annotated with OnLifecycleEvent, such as BannerViewHolder's pause and
        // resume handlers, start receiving events only after this registration.
        this.lifecycleOwner.lifecycle.addObserver(this)
    }

    open fun startAutoPlay() {}
    open fun stopAutoPlay() {}
    open fun onDetach() {}

    fun castItem(item: FlowItemModel): VM {
        @Suppress("UNCHECKED_CAST")
        return item as VM
    }

    fun bindItem(item: FlowItemModel) {
        // isAssignableFrom accepts the model class and its subclasses; any other item is dropped
        // without binding, so the view keeps whatever it last showed.
        if (getViewModelClass().isAssignableFrom(item.javaClass)) {
            bindData(castItem(item))
        }
    }

    fun bindItemWithPayloads(item: FlowItemModel, payloads: List<Any>) {
        if (getViewModelClass().isAssignableFrom(item.javaClass)) {
            bindDataWithPayloads(castItem(item), payloads)
        }
    }

    // Resolves the bound model class from the subclass's generic type argument
    protected open fun getViewModelClass(): Class<*> {
        // Reads the first type argument of the direct superclass, e.g. IdentityDiffModel for
        // EmptyViewHolder; if that parent is not generic, or its argument is a type variable, one
        // of the casts throws ClassCastException.
        val type = javaClass.genericSuperclass as ParameterizedType
        val vmClz = type.actualTypeArguments[0]
        return vmClz as Class<*>
    }
}
