/*
 * Registers four title type keys under TitleDataModel and builds TitleDefaultViewModel instances
 * that all share the wish-list LiveData and Application passed to this factory.
 */
package app.detail.title

import android.app.Application
import androidx.lifecycle.LiveData
import com.alibaba.global.detail.components.title.TitleDataModel
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel

/**
 * [DataModelFactory] implementation for the title component.
 *
 */
class TitleDefaultFactory(
    private val wishListState: LiveData<Boolean>,
    private val application: Application
) : DataModelFactory<TitleDataModel>() {

    /**
     * The list is built once per factory instance and also includes both atmosphere title types.
     */
    private val titleTypes = listOf("title_v2", "title_v3", "title_atmosphere", "title_atmosphere_v1")
    override fun getTypes() = titleTypes
    override fun getModelClass() = TitleDataModel::class.java
    override fun createViewModel(dataModel: TitleDataModel): BasePageModel<*> = TitleDefaultViewModel(dataModel, application, wishListState)
}
