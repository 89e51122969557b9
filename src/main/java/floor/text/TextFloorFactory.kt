/*
 * Pairs the "textHeader" key with TextDataModel and builds a TextFloorViewModel for each data
 * model, passing along the Application given to the constructor.
 */
package floor.text

import android.app.Application
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.text.TextDataModel

class TextFloorFactory(val application: Application) : DataModelFactory<TextDataModel>() {
    val componentKeys = listOf(
        "textHeader"
    )

    override fun getModelClass(): Class<TextDataModel> {
        return TextDataModel::class.java
    }

    override fun getTypes(): List<String> {
        return componentKeys
    }

    override fun createViewModel(dataModel: TextDataModel): BasePageModel<*> {
        return TextFloorViewModel(dataModel, application)
    }

}
