/*
 * Acts as the adapter's view-holder factory by pooling registered providers. A model's runtime
 * class selects the provider that names its view type. A view-type id is then offered to each
 * provider in registration order until one builds a holder. Anything no provider handles falls
 * back to an empty holder wrapping a blank View, and the fallback is logged with its type.
 */
package app.flow.model

import android.view.View
import android.view.ViewGroup
import app.log.Logger
import com.taobao.global.flowview.ui.EmptyViewHolder
import com.taobao.global.flowview.ui.base.BaseViewHolder
import flowview.adapter.FlowItemModel
import kotlin.reflect.KClass

/**
 * @description: 管理 ViewHolders
 */
class ViewTypeManager : ViewHolderFactory2 {

    private val providers = ArrayList<ViewHolderProvider>()
    /**
     * If two providers claim the same class, the later registration wins here, though both stay in
     * providers.
     */
    private val providerMap = mutableMapOf<KClass<*>, ViewHolderProvider>()
    override fun getViewType(viewModel: FlowItemModel, i: Int): Int {
        // The position argument is ignored. A class with no provider, or a provider that returns
        // null, gets DEFAULT_VIEW_TYPE.
        return providerMap.get(viewModel::class)?.let {
            it.getViewType(viewModel)
        } ?: DEFAULT_VIEW_TYPE
    }

    override fun createViewHolder(viewType: Int, parent: ViewGroup): BaseViewHolder<*> {
        // The default type bypasses the providers and goes straight to an empty holder.
        if (viewType == DEFAULT_VIEW_TYPE) {
            return createEmptyViewHolder(viewType, parent)
        }
        // Registration order decides which provider gets the first chance at a given id.
        for (provider in providers) {
            val viewHolder = provider.createViewHolder(viewType, parent)
            if (viewHolder != null) {
                return viewHolder
            }
        }
        return createEmptyViewHolder(viewType, parent)
    }

    private fun createEmptyViewHolder(viewType: Int, parent: ViewGroup): BaseViewHolder<*> {
        Logger.log("FLOWVIEW", "createEmptyViewHolder", "Create emptyViewHolder,type=$viewType");
        return EmptyViewHolder(View(parent.getContext()))
    }

    fun registerProvider(provider: ViewHolderProvider) {
        // The classes are read once, at registration, so classes a provider gains later are not
        // mapped.
        provider.getViewModelTypes().forEach {
            providerMap.put(it, provider)
        }
        providers.add(provider)
    }

    interface ViewHolderProvider {
        fun getViewType(viewModel: FlowItemModel): Int?
        fun getViewModelTypes(): List<KClass<*>>
        fun createViewHolder(viewType: Int, parent: ViewGroup): BaseViewHolder<*>?
    }

    companion object {
        /**
         * 0xFF is 255, a positive value, so it never collides with the negative ids from
         * ViewTypeIdGenerator.
         */
        const val DEFAULT_VIEW_TYPE = 0xFF
    }
}
