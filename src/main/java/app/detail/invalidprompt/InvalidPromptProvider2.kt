/*
 * Registers the invalid-prompt component for the "invalid_prompt" type: it names
 * InvalidPromptDataModel as its data class and wraps each such data model, together with the
 * application, in an InvalidPromptViewModel.
 */
package app.detail.invalidprompt

import android.app.Application
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.taobao.global.detail.components.invalidprompt.InvalidPromptDataModel

class InvalidPromptProvider2(private val application: Application):DataModelFactory<InvalidPromptDataModel>() {
    override fun getTypes(): List<String> = listOf("invalid_prompt")
    override fun getModelClass(): Class<InvalidPromptDataModel> = InvalidPromptDataModel::class.java
    override fun createViewModel(dataModel: InvalidPromptDataModel): BasePageModel<*>? {
        return InvalidPromptViewModel(dataModel,application)
    }
}
