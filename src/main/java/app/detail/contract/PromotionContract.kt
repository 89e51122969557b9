/*
 * Publishes the BizData part of a PromotionDataModel as Event2 values, consumed once through
 * getContent.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

import com.alibaba.global.detail.components.promotions.PromotionDataModel

interface PromotionContract : DetailContract {
    val promotion: LiveData<Event2<PromotionDataModel.BizData>>
}
