/*
 * A view model for the separator that adds nothing to PageLiveModel beyond holding its initial
 * data.
 */
package detail.separatorline

import app.detail.contract.PageLiveModel
import com.taobao.global.detail.components.separatorline.SeparatorV2DataModel

class SeparatorV2ViewModel(initData: SeparatorV2DataModel) : PageLiveModel<SeparatorV2DataModel>(initData)
