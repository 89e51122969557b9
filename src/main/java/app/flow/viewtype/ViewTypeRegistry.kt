/*
 * Supplies view holders from registered creators. Each creator gets a fresh id from the shared
 * ViewTypeIdGenerator. The id is stored under the creator's model class and the creator under the
 * id, so type lookup and holder creation each use one of the two maps.
 */
package app.flow.viewtype

import android.view.ViewGroup
import app.flow.model.ViewTypeIdGenerator
import app.flow.model.ViewTypeManager
import com.taobao.global.flowview.ui.base.BaseViewHolder
import flowview.adapter.FlowItemModel
import kotlin.reflect.KClass

open class ViewTypeRegistry : ViewTypeManager.ViewHolderProvider {
    /**
     * Maps a model class to the id of its creator; getViewType returns null for a class not in
     * this map.
     */
    val typeIds = mutableMapOf<KClass<*>, Int>()

    val creators = mutableMapOf<Int, ViewHolderCreator>()


    override fun getViewType(viewModel: FlowItemModel): Int? {
        return typeIds[viewModel::class]
    }

    override fun getViewModelTypes(): List<KClass<*>> {
        return listViewModelTypes()
    }

    /**
     * Open so that subclasses can change the classes announced through getViewModelTypes.
     */
    open fun listViewModelTypes(): List<KClass<*>> {
        return typeIds.keys.toList()
    }

    override fun createViewHolder(viewType: Int, parent: ViewGroup): BaseViewHolder<*>? {
        // An unknown id gives null, so ViewTypeManager moves on to its next provider.
        return creators[viewType]?.create(parent)
    }

    interface ViewHolderCreator {
        fun create(parent: ViewGroup): BaseViewHolder<*>
        fun getViewModelType(): KClass<*>
    }

    /**
     * Registering a second creator for the same model class points the class at the new id. The
     * old id's creator stays in creators but can no longer be reached through getViewType.
     */
    fun registerCreator(creator: ViewHolderCreator) {
        val nextViewType = ViewTypeIdGenerator.getInstance().nextViewType()
        typeIds[creator.getViewModelType()] = nextViewType
        creators[nextViewType] = creator
    }
}
