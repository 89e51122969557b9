/*
 * Extends DeliveryViewModel with a scale value, computed once at construction by
 * DisplayUtil2.contentMarginPx from this view model.
 */
package detail.floor.delivery

import com.alibaba.global.detail.components.delivery.DeliveryDataModel
import com.alibaba.global.detail.components.delivery.DeliveryViewModel
import app.detail.track.DisplayUtil2

/**
 * [DeliveryViewModel]的生成viewModel的快捷类
 */
class DeliveryFloorViewModel(initData: DeliveryDataModel) : DeliveryViewModel(initData) {
    val scale = DisplayUtil2.contentMarginPx(this)
}
