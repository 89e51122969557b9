/*
 * Registers two type keys, "gallery_v2" and "gallery_v3", for GalleryDataModel and wraps each such
 * data model in a GalleryViewModel. The overrides share only the fixed key list.
 */
package detail.components.gallery

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.gallery.GalleryDataModel
import com.alibaba.global.detail.components.gallery.GalleryViewModel

class GalleryFactory : DataModelFactory<GalleryDataModel>() {

    /**
     * identifiers of model type that target its DataModel
     */
    @JvmField
    val cacheKeys = listOf("gallery_v2", "gallery_v3")

    /**
     * Both keys map to the same model class and view model, so either version yields a
     * GalleryViewModel.
     */
    override fun getTypes(): List<String>
        = cacheKeys

    override fun getModelClass()
        = GalleryDataModel::class.java

    /**
     * Builds a new view model for each data model passed in.
     */
    override fun createViewModel(dataModel: GalleryDataModel): BasePageModel<GalleryDataModel> {
        return GalleryViewModel(dataModel)
    }

}
