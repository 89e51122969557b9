/*
 * Exposes an image component's fields as LiveData derived from its data model and turns a tap into
 * either a navigation event or an image preview event. Padding values are converted from dip to
 * pixels with the application's display settings. The pageState and imagePreview properties hand
 * the private event streams to observers.
 */
package com.alibaba.global.detail.components.image

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.detail.contract.ImagePreviewContract
import app.detail.contract.PageLink
import app.detail.contract.PageLiveModel
import app.detail.contract.PageStateContract
import app.detail.event.Event2

/**
 * image view model
 */
open class ImageViewModel(dataModel: ImageDataModel, private val application: Application) :
    PageLiveModel<ImageDataModel>(dataModel), PageStateContract, ImagePreviewContract {

    val imageUrlData = map2 {
        it?.bizData?.imageUrl
    }

    val actionUrlData = map2 {
        it?.bizData?.actionUrl
    }

    private val _preview = map2 { it?.bizData?.preview }

    val ratioData = map2 {
        it?.bizData?.ratio
    }

    /**
     * Absent bizData gives 0f here; padding the data model could not parse already arrives as 0f.
     */
    val paddingLeftData = map2 {
        it?.bizData?.paddingLeft?.let { padding -> dipToPx(padding, application) } ?: 0f
    }

    val paddingTopData = map2 {
        it?.bizData?.paddingTop?.let { padding -> dipToPx(padding, application) } ?: 0f
    }

    val paddingRightData = map2 {
        it?.bizData?.paddingRight?.let { padding -> dipToPx(padding, application) } ?: 0f
    }

    val paddingBottomData = map2 {
        it?.bizData?.paddingBottom?.let { padding -> dipToPx(padding, application) } ?: 0f
    }

    /**
     * A non-empty action URL takes priority, so the preview is only built when no action is set.
     */
    val clickListener = View.OnClickListener { view ->
        val action = actionUrlData.value
        if (!action.isNullOrEmpty()) {
            navigationEvent.value = Event2(PageLink(action))
        } else {
            data.bizData?.imageUrl?.let {
                // If the tapped view is taller than the screen, for example 2400px on a
                // 1920px-high display, the preview URL gets the _imageSize_=large query.
                val height = application.resources.displayMetrics.heightPixels

                imageEvent.value = Event2(
                    ImagePreviewContract.ImagePreviewState.create(
                        listOf(
                            if (view.height > height) "${it}?_imageSize_=large" else it
                        )
                    )
                )
            }
        }
    }


    /**
     * These are declared after clickListener, but the listener reads them only on a click, after
     * construction has finished.
     */
    private val imageEvent = MutableLiveData<Event2<ImagePreviewContract.ImagePreviewState>>()
    private val navigationEvent = MutableLiveData<Event2<PageLink>>()

    override val pageState: LiveData<Event2<PageLink>>
        get() = navigationEvent

    override val imagePreview: LiveData<Event2<ImagePreviewContract.ImagePreviewState>>
        get() = imageEvent

}
