/*
 * Builds an ImageViewModel for each ImageDataModel tagged "image_v2" and passes it the factory's
 * Application; getModelClass reports the data class and getTypes the tag list this factory answers
 * to.
 */
package app.detail.image

import android.app.Application
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.image.ImageDataModel
import com.alibaba.global.detail.components.image.ImageViewModel

class ImageFactory(
    private val application: Application
) : DataModelFactory<ImageDataModel>() {
    override fun getModelClass() = ImageDataModel::class.java

    override fun getTypes() = tags

    override fun createViewModel(dataModel: ImageDataModel): BasePageModel<*> = ImageViewModel(dataModel, application)

    companion object {
        // Kept in the companion object so every getTypes call returns the same list instance.
        private val tags = listOf("image_v2")
    }
}
