/*
 * Builds a BannerComponent for BannerSlider blocks. It serializes the fields' data array back to
 * JSON and parses that into a list of BannerModel objects.
 */
package banner.flow

import com.tmall.falsework.ui.banner.widget.BannerModel
import app.config.online.JsonUtils
import homepage.background.BackgroundData
import homepage.background.model.AbstractBackgroundModelMapper

class BannerParser : AbstractBackgroundModelMapper<BannerComponent>() {
    override fun getType(): String = "BannerSlider"

    override fun createViewModel(data: BackgroundData): BannerComponent? {
        val fields = data.fields ?: return null
        // Null or empty fields, or an empty data array, give null rather than a component with no
        // banners.
        if (fields.size > 0) {
            val dataArray = fields.getJSONArray("data")
            if (!dataArray.isEmpty()) {
                val component = BannerComponent()
                val banners =
                    JsonUtils.parseArray(dataArray.toJSONString(), BannerModel::class.java)
                component.banners = banners
                return component
            }
            return null
        }
        return null
    }
}
