/*
 * Factory for "elevator" items that merges every item of a batch into one TopBarDataModel. It then
 * builds one TopBarViewModel that shares the page's PageData LiveData.
 */
package g.c.h.c.page.topbar

import androidx.lifecycle.LiveData
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.topbar.TopBarDataModel
import com.alibaba.global.detail.components.topbar.TopBarViewModel
import g.c.h.c.page.pagedata.PageData

class TopBarComponent(
    private val pageData: LiveData<PageData?>
) : DataModelFactory<TopBarDataModel.Item>() {

    private val componentKeys = listOf("elevator")
    override fun getModelClass(): Class<TopBarDataModel.Item>
        = TopBarDataModel.Item::class.java
    override fun getTypes(): List<String> = componentKeys

    override fun createModels(dataModels: List<TopBarDataModel.Item>)
            : List<BasePageModel<*>> {
        val model = TopBarDataModel(dataModels)
        return listOf(TopBarViewModel(model, pageData))
    }

    /**
     * Routes a single item through createModels, whose list always holds exactly one model, so
     * getOrNull(0) returns it.
     */
    override fun createViewModel(dataModel: TopBarDataModel.Item): BasePageModel<*>? {
        return createModels(listOf(dataModel)).getOrNull(0)
    }
}
