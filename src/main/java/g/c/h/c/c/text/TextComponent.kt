/*
 * Factory for the text_v2 component. It names TextDataModel as the model class and builds a
 * TextViewModel from each data model together with the Application held since construction.
 */
package g.c.h.c.c.text

import android.app.Application
import com.alibaba.global.detail.components.text.TextDataModel
import com.alibaba.global.detail.components.text.TextViewModel
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel

class TextComponent(private val application: Application) : DataModelFactory<TextDataModel>() {
    override fun getTypes(): List<String> = listOf(
            "text_v2",
    )

    override fun getModelClass(): Class<TextDataModel>
        = TextDataModel::class.java

    override fun createViewModel(dataModel: TextDataModel): BasePageModel<*> {
        return TextViewModel(dataModel, application)
    }
}
