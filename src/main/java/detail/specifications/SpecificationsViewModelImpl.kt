/*
 * Adds a density value to the specifications view model, computed once at construction by
 * DisplayUtil.contentMarginPx from this model.
 */
package detail.specifications

import com.alibaba.global.detail.components.specifications.SpecificationsDataModel
import com.alibaba.global.detail.components.specifications.SpecificationsViewModel
import app.detail.track.DisplayUtil2 as DisplayUtil

class SpecificationsViewModelImpl(initData: SpecificationsDataModel): SpecificationsViewModel(initData){
    val density = DisplayUtil.contentMarginPx(this)
}
