/*
 * Wraps a PopLayerDataModel in a BasePageModel without adding any behavior.
 */
package app.detail.poplayer

import app.detail.contract.BasePageModel
import com.taobao.global.detail.components.poplayer.PopLayerDataModel

class PopLayerViewModel(dataModel: PopLayerDataModel) : BasePageModel<PopLayerDataModel>(dataModel) {
}
