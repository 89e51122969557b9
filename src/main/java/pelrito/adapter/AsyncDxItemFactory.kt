/*
 * Declares the data class and the single type key "asyncPelrito" it handles, and wraps each
 * AsyncDxDataModel in its own AsyncDxViewModel.
 */
package pelrito.adapter

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.taobao.global.detail.components.dx.asyncDx.AsyncDxDataModel
import com.taobao.global.detail.components.dx.asyncDx.AsyncDxViewModel

/**
 * Turns "asyncPelrito" data into AsyncDxViewModel, the type PelriToAdapterDelegate.bind acts on.
 */
class AsyncDxItemFactory : DataModelFactory<AsyncDxDataModel>() {
    override fun getModelClass(): Class<AsyncDxDataModel> {
        return AsyncDxDataModel::class.java
    }

    override fun getTypes(): List<String> {
        return listOf("asyncPelrito")
    }

    /**
     * Builds a fresh view model on every call; nothing is cached or shared between items.
     */
    override fun createViewModel(dataModel: AsyncDxDataModel): BasePageModel<*> {
        return AsyncDxViewModel(dataModel)
    }
}
