/*
 * Converts a FlowComponentData into a single BannerSliderComponent whose banners are parsed from
 * the section's data array. Any other model type, or a null or empty array, yields an empty list.
 */
package app.mall.dinamic

import app.flow.model.ModelProvider
import app.flow.model.TypedModel
import app.mall.banner.BannerSliderComponent
import app.mall.banner.FlowComponentData
import com.alibaba.fastjson.JSON
import com.tmall.falsework.ui.banner.widget.BannerModel
import flowview.adapter.FlowItemModel

class BannerSliderFlowParser : ModelProvider {
    override fun createModels(data: TypedModel): List<FlowItemModel> {
        if (data is FlowComponentData) {
            val dataArray = data.dataArray
            if (dataArray != null) {
                if (dataArray.size > 0) {
                    val bannerSliderComponent = BannerSliderComponent()
                    // Serializing the array to a string lets fastjson bind each element to a
                    // BannerModel.
                    val banners = JSON.parseArray(dataArray.toJSONString(), BannerModel::class.java)
                    bannerSliderComponent.banners = banners
                    return mutableListOf(bannerSliderComponent)
                }
            }
            return ArrayList()
        }

        return ArrayList()
    }

    override fun getType(): String {
        return "BannerSlider"
    }
}
