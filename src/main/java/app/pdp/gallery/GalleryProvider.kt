/*
 * Maps gallery type keys to one view model, turning every TMGGalleryDataModel into a
 * TMGGalleryViewModel with no further arguments.
 */
package app.pdp.gallery

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.taobao.global.detail.components.gallery.TMGGalleryDataModel
import com.taobao.global.detail.components.gallery.TMGGalleryViewModel

class GalleryProvider :
    DataModelFactory<TMGGalleryDataModel>() {
    override fun getModelClass(): Class<TMGGalleryDataModel> = TMGGalleryDataModel::class.java

    /**
     * Both versions share the same model class and the same view model.
     */
    private val supportedKeys = listOf("gallery_v2", "gallery_v3")

    override fun getTypes(): List<String> = supportedKeys

    override fun createViewModel(dataModel: TMGGalleryDataModel): BasePageModel<*> {
        return TMGGalleryViewModel(dataModel)
    }
}
