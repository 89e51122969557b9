/*
 * Turns "separatorLine" components into SeparatorLineViewModel objects and passes along the
 * Application held by the factory.
 */
package app.detail.separatorline

import android.app.Application
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.separatorline.SeparatorLineDataModel
import com.alibaba.global.detail.components.separatorline.SeparatorLineViewModel

class SeparatorLineFactory(
    private val application: Application
) : DataModelFactory<SeparatorLineDataModel>() {
    override fun getModelClass() = SeparatorLineDataModel::class.java

    override fun getTypes() = tags

    /**
     * Every view model gets the same application instance. Because it is the Application and not
     * an Activity, it outlives any single screen.
     */
    override fun createViewModel(dataModel: SeparatorLineDataModel): BasePageModel<*> = SeparatorLineViewModel(dataModel, application)

    companion object {
        private val tags = listOf("separatorLine")
    }
}
