/*
 * Page model for recommendation data whose only addition to BasePageModel is reporting itself as
 * always scrollable.
 */
package app.detail.recommend

import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.recommend.RecommendDataModel

open class RecommendViewModel(initData: RecommendDataModel) : BasePageModel<RecommendDataModel>(initData) {
    override val isScrollable: Boolean
        get() = true
}
