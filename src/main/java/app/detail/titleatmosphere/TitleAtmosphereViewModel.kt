/*
 * Adds one margin value from DisplayUtil2 to TitleViewModel and passes the data model, Application
 * and wish-list LiveData straight to the base class.
 */
package app.detail.titleatmosphere

import android.app.Application
import androidx.lifecycle.LiveData
import com.alibaba.global.detail.components.title.TitleDataModel
import com.alibaba.global.detail.components.title.TitleViewModel
import app.detail.track.DisplayUtil2

/**
 * [TitleViewModel] that also keeps a content margin computed on creation.
 *
 */
class TitleAtmosphereViewModel(
    dataModel: TitleDataModel,
    application: Application,
    wishListState: LiveData<Boolean>
) : TitleViewModel(
    dataModel,
    application,
    wishListState
) {
    /**
     * Read once, after the base constructor has finished, with this view model as the argument.
     */
    val titleScale: Float = DisplayUtil2.contentMarginPx(this)
}
