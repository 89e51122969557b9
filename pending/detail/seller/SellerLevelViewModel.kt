package detail.seller

import androidx.lifecycle.LiveData
import app.common.resource.Resource
import com.alibaba.global.detail.components.seller.SellerDataModel
import com.alibaba.global.detail.components.seller.SellerViewModel

class SellerLevelViewModel(dataModel: SellerDataModel, followResource: LiveData<Resource<Boolean>>) :
    SellerViewModel(dataModel, followResource) {

    /**
     * Each step is null-safe, so missing raw JSON leaves both level fields null.
     */
    private val sellerData = dataModel.rawDataJson?.v("data")

    val levelType = sellerData?.t("levelType")?.c()

    val levelDegree = sellerData?.t("levelDegree")?.c()
}
