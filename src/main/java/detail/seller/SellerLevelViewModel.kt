/*
 * Adds seller level fields read straight from the raw JSON object under data. Each field is null
 * when the raw JSON, the data object or the key is absent.
 */
package detail.seller

import androidx.lifecycle.LiveData
import app.common.resource.Resource
import com.alibaba.global.detail.components.seller.SellerDataModel
import com.alibaba.global.detail.components.seller.SellerViewModel

class SellerLevelViewModel(dataModel: SellerDataModel, followResource: LiveData<Resource<Boolean>>) :
    SellerViewModel(dataModel, followResource) {

    /**
     * Read once at construction, so these fields do not follow later changes to rawDataJson.
     */
    private val sellerData = dataModel.rawDataJson?.getAsJsonObject("data")

    val levelType = sellerData?.get("levelType")?.asString

    val levelDegree = sellerData?.get("levelDegree")?.asString
}
