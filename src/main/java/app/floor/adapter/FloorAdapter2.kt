/*
 * Maps native floors to view holder creators and view-model factories by name and version.
 * registerFloor gives each registration a fresh integer view type and indexes it by both the
 * "name:version" key and that type. getItemViewType resolves a floor to its type, and
 * newViewHolder builds the holder for that type. The holder's bind then looks the factory up again
 * by type to create its view model before calling onBind.
 */
package app.floor.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.cart.model.UltronFloorViewModel
import app.common.item.Floor
import com.alibaba.android.halo.base.DMViewModel
import address.presenter.factory.ComponentViewModelFactory
import g.c.h.d.adapter.BaseFloorBinder

class FloorAdapter2: BaseFloorBinder<FloorAdapter2.ViewHolder2<DMViewModel>>() {

    private val holdersByName: MutableMap<String, ViewTypeHolder> = mutableMapOf()
    private val modelCreatorsByName: MutableMap<String, ComponentViewModelFactory> = mutableMapOf()

    private val holdersByType: MutableMap<Int, ViewTypeHolder> = mutableMapOf()
    private val modelCreatorsByType: MutableMap<Int, ComponentViewModelFactory> = mutableMapOf()

    /**
     * Starts at 1 and only increases, so each registration, even of a key already registered, gets
     * a new type.
     */
    private var nextViewType = 1

    data class ViewTypeHolder(
        val key: String,
        val viewType: Int,
        val creator: ViewTypeCreator
    )

    abstract class ViewHolder2<VIEWMODEL : DMViewModel>(
        itemView: View,
        val adapterDelegate: FloorAdapter2
    ) : BaseFloorBinder.BaseFloorViewHolder(itemView) {

        lateinit var mViewModel: VIEWMODEL

        lateinit var modelCreator: ComponentViewModelFactory

        val context: Context
            get() = itemView.context

        /**
         * The floor must be an UltronFloorViewModel or the cast throws; with no registered type it
         * returns without binding, so mViewModel stays unset and onBind is skipped.
         */
        override fun bind(floor: Floor?) {
            floor as UltronFloorViewModel
            val viewModelCreator =
                adapterDelegate.getItemViewType(floor)?.let { adapterDelegate.modelCreatorsByType[it] }
                    ?: return
            modelCreator = viewModelCreator
            @Suppress("UNCHECKED_CAST")
            val viewModel = viewModelCreator.createViewModel(floor.data) as VIEWMODEL
            mViewModel = viewModel
            onBind(viewModel)
        }

        abstract fun onBind(viewModel: VIEWMODEL)

    }

    interface ViewTypeCreator {
        fun create(
            parent: ViewGroup,
            adapter: FloorAdapter2
        ): ViewHolder2<DMViewModel>
    }

    private val extras = mutableMapOf<Any, Any>()

    fun <T> putExtra(type: Class<T>, instance: T) {
        extras[type] = instance as Any
    }

    override fun getItemViewType(viewModel: Floor): Int? {
        // Only floors whose floorType is "native" get a type; all others yield null.
        val holder = if (viewModel.floorType == "native") {
            holdersByName[viewModel.floorName + ":" + viewModel.floorVersion]
        } else {
            null
        }
        return holder?.viewType
    }

    fun registerFloor(
        name: String,
        version: String,
        creator: ViewTypeCreator,
        viewModelCreator: ComponentViewModelFactory
    ) {
        val holder =
            ViewTypeHolder("$name:$version", nextViewType++, creator)
        // Registering "cart" version "1" twice gives type 1, then type 2; the old type 1 is
        // removed from both by-type maps so it no longer resolves.
        val oldViewType = holdersByName.put(holder.key, holder)?.viewType
        oldViewType?.let(holdersByType::remove)
        holdersByType[holder.viewType] = holder

        (modelCreatorsByName.put(holder.key, viewModelCreator))
            ?.let { oldViewType?.let(modelCreatorsByType::remove) }
        modelCreatorsByType[holder.viewType] = viewModelCreator
    }

    override fun newViewHolder(parent: ViewGroup, viewType: Int): ViewHolder2<DMViewModel> {
        // An unregistered view type ends in a RuntimeException instead of a null holder.
        return holdersByType[viewType]?.let {
            it.creator.create(parent, this)
        } ?: throw RuntimeException("Can't find creator for viewType: $viewType")
    }
}
