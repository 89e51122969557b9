/*
 * Maps only the two atmosphere title types to TitleDataModel and builds a TitleAtmosphereViewModel
 * for each model, sharing this factory's wish-list LiveData and Application.
 */
package app.detail.titleatmosphere

import android.app.Application
import androidx.lifecycle.LiveData
import com.alibaba.global.detail.components.title.TitleDataModel
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel

/**
 * [DataModelFactory] implementation for the atmosphere title component.
 *
 */
class TitleAtmosphereFactory(
    private val wishListState: LiveData<Boolean>,
    private val application: Application
) : DataModelFactory<TitleDataModel>() {

    /**
     * A new list is created on every call, unlike the list cached in TitleDefaultFactory.
     */
    override fun getTypes() = listOf("title_atmosphere", "title_atmosphere_v1")
    override fun getModelClass() = TitleDataModel::class.java
    override fun createViewModel(dataModel: TitleDataModel): BasePageModel<*> = TitleAtmosphereViewModel(dataModel, application, wishListState)
}
