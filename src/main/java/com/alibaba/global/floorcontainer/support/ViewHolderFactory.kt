/*
 * Assigns integer view types to floor models and builds the matching view holders. register gives
 * each floor class a new view type tied to a creator, getItemViewType turns a model into that view
 * type through the maps, and newViewHolder looks the creator up by view type. Each new holder is
 * added as an observer of the current lifecycle owner. Holder subclasses receive the bound floor
 * cast to their model type.
 */
package com.alibaba.global.floorcontainer.support

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import g.c.h.d.adapter.BaseFloorBinder
import ultron.floor.delegate.FloorViewHolderFactory
import app.common.item.Floor
import com.alibaba.global.floorcontainer.widget.FloorContainerView

class ViewHolderFactory(
) : BaseFloorBinder<ViewHolderFactory.Holder<out Floor>>() {

    companion object {
        // Creates a factory and registers it with the given container view
        fun create(floorContainerView: FloorContainerView): ViewHolderFactory {
            val factory = ViewHolderFactory()
            floorContainerView.addDelegate(factory)
            return factory
        }
    }

    private val viewTypeIdMap = mutableMapOf<String, ViewTypeHolder>()
    private val classMap = mutableMapOf<Class<out Floor>, ViewTypeHolder>()
    /**
     * Index from view type to holder, read by newViewHolder; register keeps it in step with
     * classMap.
     */
    private val viewTypeMap = mutableMapOf<Int, ViewTypeHolder>()
    /**
     * View types start at 1 and grow by one per register call, so registering a class again gets a
     * fresh number.
     */
    private var nextViewType = 1

    override fun getItemViewType(viewModel: Floor): Int? = viewTypeIdMap[viewModel.viewTypeId]?.viewType ?: classMap[viewModel.javaClass]?.viewType

    /**
     * An unregistered view type throws a RuntimeException instead of returning null.
     */
    override fun newViewHolder(parent: ViewGroup, viewType: Int): Holder<out Floor> =
        viewTypeMap[viewType]?.creator?.createViewHolder(parent)?.also {
            getLifecycleOwner()?.lifecycle?.addObserver(it)
            it.attachLifecycle(getLifecycleOwner())
        } ?: throw RuntimeException("Can't find creator for viewType: $viewType")

    fun register(clazz: Class<out Floor>, creator: FloorViewHolderFactory<*>) {
        val viewTypeHolder = ViewTypeHolder(nextViewType++, creator)
        // When the class was already registered, its old view type is dropped from viewTypeMap;
        // registering one class twice leaves only type 2 mapped.
        classMap.put(clazz, viewTypeHolder)?.let {
            viewTypeMap.remove(it.viewType)
        }
        viewTypeMap[viewTypeHolder.viewType] = viewTypeHolder
    }

    class ViewTypeHolder(
        val viewType: Int,
        val creator: FloorViewHolderFactory<*>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewTypeHolder) return false

            if (viewType != other.viewType) return false
            if (creator != other.creator) return false

            return true
        }

        /**
         * Combines the same two fields that equals compares, so equal holders hash alike.
         */
        override fun hashCode(): Int {
            var result = viewType
            result = 31 * result + creator.hashCode()
            return result
        }

        override fun toString(): String =
            "ViewTypeHolder(viewType=$viewType, creator=$creator)"
    }

    abstract class Holder<T : Floor>(itemView: View) : BaseFloorBinder.BaseFloorViewHolder(itemView),
        LifecycleObserver {
        override fun bind(item: Floor?) {
            // The cast is unchecked because T is erased at runtime.
            @Suppress("UNCHECKED_CAST")
            bindModel(item as? T)
        }

        abstract fun bindModel(model: T?)

        fun attachLifecycle(owner: LifecycleOwner?) {
            // do nothing
        }
    }
}
