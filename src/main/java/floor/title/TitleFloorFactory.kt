/*
 * Serves four title component keys with one data model class, TitleDataModel. Every TitleViewModel
 * it creates receives the same wishListState LiveData and Application held by the factory. As a
 * result, all title floors share the one wishListState instance passed to the constructor.
 */
package floor.title

import android.app.Application
import androidx.lifecycle.LiveData
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.title.TitleDataModel
import com.alibaba.global.detail.components.title.TitleViewModel

class TitleFloorFactory(val wishListState: LiveData<Boolean>, val application: Application) :
    DataModelFactory<TitleDataModel>() {
    val componentKeys = listOf("title_v2", "title_v3", "title_atmosphere", "title_atmosphere_v1")

    override fun getModelClass(): Class<TitleDataModel> {
        return TitleDataModel::class.java
    }

    override fun getTypes(): List<String> {
        return componentKeys
    }

    override fun createViewModel(dataModel: TitleDataModel): BasePageModel<*> {
        return TitleViewModel(dataModel, application, wishListState)
    }
}
