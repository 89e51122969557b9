/*
 * A support that adds view types from creators. Creators collected with addCreator are registered
 * with its ViewTypeRegistry when attach runs. It adds no adapter plugins and ignores list changes.
 */
package app.flow.viewtype

import app.flow.manager.FlowViewSupport
import app.flow.model.ViewTypeManager
import flowview.adapter.FlowItemAdapter
import flowview.adapter.FlowItemModel

class ViewTypeSupport : FlowViewSupport {
    val viewTypeRegistry = ViewTypeRegistry()
    val creators: MutableList<ViewTypeRegistry.ViewHolderCreator> = ArrayList()
    /**
     * FlowManager calls attach before getViewTypeProvider, and ViewTypeManager reads the model
     * classes at that moment. A creator added after the FlowManager is built is therefore not
     * mapped, and a second attach call gives every creator a new id.
     */
    override fun attach(baseAdapter: FlowItemAdapter) {
        creators.forEach {
            viewTypeRegistry.registerCreator(it)
        }
    }

    override fun getAdapterPlugins(): List<FlowItemAdapter.ItemInterceptor> {
        return ArrayList()
    }

    override fun onModelsChanged(listViewModel: List<FlowItemModel>) {
    }

    override fun getViewTypeProvider(): ViewTypeManager.ViewHolderProvider {
        return viewTypeRegistry
    }

    fun addCreator(provider: ViewTypeRegistry.ViewHolderCreator) {
        creators.add(provider)
    }

}
