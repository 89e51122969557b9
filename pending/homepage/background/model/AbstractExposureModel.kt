package homepage.background.model

import com.taobao.global.page.tracker.api.model.ExposureBean
import flowview.adapter.FlowItemModel

abstract class AbstractExposureModel : FlowItemModel {

    /**
     * Copied from BackgroundData by AbstractBackgroundModelMapper. Null means trackExposure sends
     * nothing.
     */
    var exposureBean: ExposureBean? = null
}
