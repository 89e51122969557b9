/*
 * Exposes buyer-show items and a title from the page model as LiveData, derives an emptiness flag
 * from the items, and publishes image preview events built from a given item list and position.
 */
package com.alibaba.global.detail.components.buyershow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.detail.contract.ImagePreviewContract
import app.detail.contract.PageLiveModel
import app.detail.event.Event2
import com.alibaba.global.detail.data.ImagePreviewData

open class BuyerShowViewModel(initData: BuyerShowDataModel) :PageLiveModel<BuyerShowDataModel>(initData), ImagePreviewContract {

  /**
   * The lambda yields null when the model or its bizData is null.
   */
  val items = map2({it?.bizData?.items})
  private val title3 = map2({it?.bizData?.title})

  fun getTitle():LiveData<String?> {
    return title3;
  }
  /**
   * Emits false for a null or empty list via BuyerShowNonEmptyMapper; for example, two items emit
   * true.
   */
  val hasItems: LiveData<Boolean> = Transformations.map(items, BuyerShowNonEmptyMapper)
  override val imagePreview = MutableLiveData<Event2<ImagePreviewContract.ImagePreviewState>>()
  /**
   * Assigning value must happen on the main thread; each call wraps a fresh Event2.
   */
  fun postImages(images: List<BuyerShowDataModel.BuyerShowItem>, position:Int) {
    // Items without an image are skipped
    imagePreview.value = Event2(ImagePreviewContract.ImagePreviewState(images.mapNotNull { item ->
      item.image?.let { ImagePreviewData(it, item.name, item.avatar, item.comment) }
    }, position))
  }
}
