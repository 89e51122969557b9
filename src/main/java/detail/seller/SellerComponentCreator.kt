/*
 * Handles three seller component types, all parsed into SellerDataModel. Each model is wrapped in
 * a SellerLevelViewModel that receives the shared follow-state resource.
 */
package detail.seller

import android.app.Application
import androidx.lifecycle.LiveData
import app.common.resource.Resource
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.seller.SellerDataModel

class SellerComponentCreator(
    private val followResource: LiveData<Resource<Boolean>>,
    application: Application
) :
    DataModelFactory<SellerDataModel>() {

    /**
     * A component whose type matches any of these keys is built by this creator. Adding a type
     * here routes it to the same view model.
     */
    private val keys = listOf("seller_v2", "seller_v3", "seller_grocer")

    override fun getTypes(): List<String> {
        return keys
    }

    override fun getModelClass(): Class<SellerDataModel> {
        return SellerDataModel::class.java
    }

    override fun createViewModel(dataModel: SellerDataModel): BasePageModel<*> {
        // Every seller view model observes the same followResource instance.
        return SellerLevelViewModel(dataModel, followResource)
    }
}
