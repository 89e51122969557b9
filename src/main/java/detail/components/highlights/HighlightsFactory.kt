/*
 * Registers the "highlights_v2" type key for HighlightsDataModel and wraps each such data model in
 * a HighlightsViewModel. The DataModelFactory overrides share only the fixed key list and keep no
 * other state.
 */
package detail.components.highlights

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.highlights.HighlightsDataModel
import com.alibaba.global.detail.components.highlights.HighlightsViewModel

class HighlightsFactory : DataModelFactory<HighlightsDataModel>() {

    /**
     * identifiers of model type that target its DataModel
     */
    @JvmField
    val cacheKeys = listOf("highlights_v2")

    /**
     * Returns the cacheKeys list object itself, so the field and the reported types always match.
     */
    override fun getTypes(): List<String>
        = cacheKeys

    override fun getModelClass()
        = HighlightsDataModel::class.java

    /**
     * Builds a new view model on every call; nothing is cached here.
     */
    override fun createViewModel(dataModel: HighlightsDataModel): BasePageModel<HighlightsDataModel> {
        return HighlightsViewModel(dataModel)
    }

}
