/*
 * Assigns view types to floors and creates their view holders for a FloorContainerView.
 * registerCreator gives each floor class a fresh view type tied to its creator. getItemViewType
 * looks up a floor by its viewTypeId key first and by its exact class second. newViewHolder builds
 * the holder for that type and attaches the binder's lifecycle owner, and create registers the
 * factory as the container's delegate.
 */
package com.alibaba.global.detail.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import g.c.h.d.adapter.BaseFloorBinder
import app.common.item.Floor
import app.detail.adapter.ViewHolderCreator
import com.alibaba.global.floorcontainer.widget.FloorContainerView

/**
 * 楼层 ViewHolder 创建工厂
 */
class ViewHolderFactory private constructor() : BaseFloorBinder<ViewHolderFactory.Holder<out Floor>>() {

    private val viewTypeByKey: MutableMap<String, ViewTypeHolder> = mutableMapOf()
    private val viewTypeByClass: MutableMap<Class<out Floor>, ViewTypeHolder> = mutableMapOf()
    private val creatorsByType: MutableMap<Int, ViewTypeHolder> = mutableMapOf()
    /**
     * View types start at 1 and grow by one per registration, so a re-registered class gets a new
     * number.
     */
    private var nextViewType: Int = 1

    /**
     * The class lookup matches the exact runtime class, so a subclass of a registered class gets
     * null.
     */
    override fun getItemViewType(viewModel: Floor): Int? =
            viewTypeByKey[viewModel.viewTypeId]?.viewType
                    ?: viewTypeByClass[viewModel.javaClass]?.viewType

    override fun newViewHolder(parent: ViewGroup, viewType: Int): Holder<out Floor> {
        val holder = creatorsByType[viewType]?.creator?.createViewHolder(parent)
                ?: throw RuntimeException("Can't find creator for viewType: $viewType")

        getLifecycleOwner()?.lifecycle?.addObserver(holder)
        holder.attachLifecycleOwner(getLifecycleOwner())

        return holder
    }

    fun registerCreator(clazz: Class<out Floor>, creator: ViewHolderCreator<*>) {
        val typeHolder = ViewTypeHolder(nextViewType++, creator)
        // Re-registering a class drops its old view type. For example, registering class A twice
        // maps A to type 2 and removes type 1.
        viewTypeByClass.put(clazz, typeHolder)?.also {
            creatorsByType.remove(it.viewType)
        }
        creatorsByType[typeHolder.viewType] = typeHolder
    }

    data class ViewTypeHolder(val viewType: Int, val creator: ViewHolderCreator<*>)

    abstract class Holder<T : Floor>(itemView: View, isNeedPreRelease: Boolean = false) : BaseFloorBinder.BaseFloorViewHolder(itemView, isNeedPreRelease), LifecycleObserver {

        var lifecycleOwner: LifecycleOwner? = null

        open fun attachLifecycleOwner(owner: LifecycleOwner?) {
            this.lifecycleOwner = owner
        }

        @Suppress("UNCHECKED_CAST")
        override fun bind(c: Floor?) {
            // A floor of the wrong type is bound as null instead of throwing.
            bindViewModel(c as? T)
        }

        protected abstract fun bindViewModel(viewModel: T?)

    }

    companion object {
        fun create(floorContainerView: FloorContainerView): ViewHolderFactory {
            val factory = ViewHolderFactory()
            floorContainerView.addDelegate(factory)
            return factory
        }
    }
}
