/*
 * Creates SellerViewModel instances for three tags, "seller_v2", "seller_v3" and "seller_grocer",
 * and reads all of them as SellerDataModel. Every view model receives the same followResource
 * LiveData, so one follow state is shared by all seller view models the factory creates.
 */
package app.detail.seller

import androidx.lifecycle.LiveData
import app.common.resource.Resource
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.seller.SellerDataModel
import com.alibaba.global.detail.components.seller.SellerViewModel

class SellerFactory(private val followResource: LiveData<Resource<Boolean>>) :
    DataModelFactory<SellerDataModel>() {
    companion object {
        private val tags = listOf("seller_v2", "seller_v3", "seller_grocer")
    }

    override fun getModelClass() = SellerDataModel::class.java

    override fun getTypes() = tags

    override fun createViewModel(dataModel: SellerDataModel): BasePageModel<*> = SellerViewModel(dataModel, followResource)
}
