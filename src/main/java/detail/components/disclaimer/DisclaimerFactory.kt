/*
 * Registers the "disclaimer_v2" type key for DisclaimerDataModel and wraps each such data model in
 * a DisclaimerViewModel. The three overrides of DataModelFactory share only the fixed key list and
 * keep no other state.
 */
package detail.components.disclaimer

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.disclaimer.DisclaimerDataModel
import com.alibaba.global.detail.components.disclaimer.DisclaimerViewModel

class DisclaimerFactory : DataModelFactory<DisclaimerDataModel>() {

    /**
     * identifiers of model type that target its DataModel
     */
    @JvmField
    val cacheKeys = listOf("disclaimer_v2")

    /**
     * Returns the cacheKeys list object itself, so the public field and the reported types can
     * never differ.
     */
    override fun getTypes(): List<String>
        = cacheKeys

    override fun getModelClass()
        = DisclaimerDataModel::class.java

    /**
     * Builds a new view model on every call; nothing is reused between calls.
     */
    override fun createViewModel(dataModel: DisclaimerDataModel): BasePageModel<DisclaimerDataModel> {
        return DisclaimerViewModel(dataModel)
    }

}
