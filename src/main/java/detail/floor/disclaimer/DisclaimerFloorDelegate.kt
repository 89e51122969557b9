/*
 * Maps the floor type disclaimer_v2 to DisclaimerDataModel and builds a TmgDisclaimerViewModel for
 * each such model, passing along the Application given at construction. The model class and the
 * type list are created once and returned on every call.
 */
package detail.floor.disclaimer

import android.app.Application
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.disclaimer.DisclaimerDataModel
import com.taobao.global.detail.components.disclaimer.TmgDisclaimerViewModel

class DisclaimerFloorDelegate(private val application: Application) : DataModelFactory<DisclaimerDataModel>() {
    private val types = listOf("disclaimer_v2")
    private val modelClass = DisclaimerDataModel::class.java

    override fun getModelClass() = modelClass

    override fun getTypes(): List<String> {
        return types
    }

    override fun createViewModel(dataModel: DisclaimerDataModel): BasePageModel<*> {
        return TmgDisclaimerViewModel(dataModel, application)
    }
}
