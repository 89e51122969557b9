/*
 * Passes showFollowBtn through, giving null rather than false when the seller data is null.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object ShowFollowBtnMapper : Function<SellerDataModel.BizData?, Boolean> {
    override fun apply(data: SellerDataModel.BizData?): Boolean? {
        return data?.showFollowBtn
    }
}
