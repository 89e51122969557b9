package homepage.background.model

import flowview.adapter.FlowItemModel
import homepage.background.BackgroundItemHost

object ViewModelResolver {

    // A host with its background disabled is replaced by its item model
    fun resolveViewModel(viewModel: FlowItemModel): FlowItemModel? {
        // Returns null when a disabled host has no item model. Other models pass through
        // unchanged.
        if (viewModel is BackgroundItemHost && !viewModel.isBackgroundEnabled()) {
            return viewModel.getItemModel()
        }
        return viewModel

    }
}
