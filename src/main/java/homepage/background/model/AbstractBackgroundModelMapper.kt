/*
 * Maps a BackgroundData to at most one item model built by createViewModel. Any other input, or a
 * null view model, yields an empty list. The exposure data is copied over, and a view model that
 * is a BackgroundModelProvider also receives its background style.
 */
package homepage.background.model

import app.flow.model.ModelProvider
import app.flow.model.TypedModel
import com.taobao.global.homepage.components.commonmodel.CommonBackgroundModel
import flowview.adapter.FlowItemModel
import homepage.background.BackgroundData

abstract class AbstractBackgroundModelMapper<T : AbstractExposureModel> : ModelProvider {

    override fun createModels(data: TypedModel): List<FlowItemModel> {
        if (data is BackgroundData) {
            val viewModel = createViewModel(data)
            viewModel?.exposureBean = data.exposureBean
            if (viewModel is BackgroundModelProvider) {
                viewModel.setBackgroundModel(resolveBackgroundModel(data))
            }
            return viewModel?.let { mutableListOf<FlowItemModel>(it) } ?: mutableListOf<FlowItemModel>()
        }
        return mutableListOf()
    }

    abstract fun createViewModel(data: BackgroundData): T?

    open fun resolveBackgroundModel(data: BackgroundData): CommonBackgroundModel {
        // Falls back to an empty model when no style was parsed.
        return data.backgroundModel ?: CommonBackgroundModel()
    }
}
