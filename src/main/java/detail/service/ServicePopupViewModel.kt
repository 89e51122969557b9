/*
 * Extends the service view model with a pixel value from DisplayUtil2.contentMarginPx, computed
 * once at construction and never updated.
 */
package detail.service

import com.alibaba.global.detail.components.service.ServiceDataModel
import com.alibaba.global.detail.components.service.ServiceViewModel
import app.detail.track.DisplayUtil2

class ServicePopupViewModel(initData: ServiceDataModel) : ServiceViewModel(initData) {
    val density: Float = DisplayUtil2.contentMarginPx(this)
}
