/*
 * Maps the single type key in keys to SmallRatingDataModel and turns each such data model into a
 * DetailSmallRatingViewModel that gets the Application passed in at construction.
 */
package detail.smallrating

import android.app.Application
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.smallrating.SmallRatingDataModel

class SmallRatingDelegate(private val application: Application) : DataModelFactory<SmallRatingDataModel>() {
    /**
     * The type keys this factory reports through getTypes.
     */
    private val keys = listOf("smallRating_v2")

    override fun getTypes(): List<String> {
        return keys
    }

    override fun getModelClass(): Class<SmallRatingDataModel> {
        return SmallRatingDataModel::class.java
    }

    override fun createViewModel(dataModel: SmallRatingDataModel): BasePageModel<*> {
        return DetailSmallRatingViewModel(dataModel, application)
    }
}
