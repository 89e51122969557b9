/*
 * Factory for the smallRating_v2 component. It names SmallRatingDataModel as the model class and
 * builds a new SmallRatingViewModel for each data model, passing along the Application.
 */
package g.c.h.c.c.smallrating

import android.app.Application
import com.alibaba.global.detail.components.smallrating.SmallRatingDataModel
import com.alibaba.global.detail.components.smallrating.SmallRatingViewModel
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel

/**
 * The Application is kept only to hand to each view model that createViewModel builds.
 */
class SmallRatingComponent(private val application: Application) : DataModelFactory<SmallRatingDataModel>() {
    override fun getTypes(): List<String> = listOf("smallRating_v2")
    override fun getModelClass(): Class<SmallRatingDataModel>
        = SmallRatingDataModel::class.java

    override fun createViewModel(dataModel: SmallRatingDataModel): BasePageModel<*> {
        return SmallRatingViewModel(dataModel, application)
    }
}
