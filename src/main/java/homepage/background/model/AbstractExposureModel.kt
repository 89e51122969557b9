/*
 * A base item model carrying the exposure data that AbstractBackgroundModelMapper copies in.
 */
package homepage.background.model

import com.taobao.global.homepage.model.bean.ExposureBean
import flowview.adapter.FlowItemModel

abstract class AbstractExposureModel : FlowItemModel {

    var exposureBean: ExposureBean? = null
}
