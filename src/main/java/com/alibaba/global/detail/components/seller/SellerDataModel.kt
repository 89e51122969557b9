/*
 * Describes the seller component's data as the typed payload of ComponentData: shop identity,
 * display images and button texts, follow state and follower count, and four optional labeled
 * metrics. Every constructor field is nullable or has a default, so a payload can be built with
 * any subset of fields set.
 */
package com.alibaba.global.detail.components.seller

import app.detail.contract.ComponentData
import java.io.Serializable

open class SellerDataModel : ComponentData<SellerDataModel.BizData>() {
    open class BizData(
        val name: String? = null,
        val subtitle: String? = null,
        val type: String? = null,
        val sellerId: String? = null,
        val shopId: String? = null,

        val imageUrl: String? = null,
        val sellerIcon: String? = null,
        val sellermaskImgURL: String? = null,
        val visitStoreBtnTextColor: String? = null,
        val visitStoreBtnText: String? = null,
        val visitStoreBGImageURL: String? = null,

        // 跳转链接
        val sellerURL: String? = null,
        val showFollowBtn: Boolean = false,
        val followersText: String? = null,
        val followers: Long = 0,
        val followerStatus: String? = null,
        val followBtnText: String? = null,
        val followingBtnText: String? = null,
        val showVisitStoreBtn: Boolean = false,
        val newSeller: Boolean = false,
        val hideAllMetrics: Boolean = false,

        val sellerSize: SellerInfo? = null,
        val chatResponsiveRate: SellerInfo? = null,
        val shipOnTime: SellerInfo? = null,
        val positiveSellerRating: SellerInfo? = null
    )

    /**
     * One metric row made of a label, a value and an emptyValue, all nullable strings; unlike
     * BizData, it implements Serializable.
     */
    open class SellerInfo(
        val labelText: String? = null,
        val value: String? = null,
        val emptyValue: String? = null
    ) : Serializable


    companion object {
        /**
         * Follow-state literals: FOLLOWING holds "followed" and UNFOLLOWING holds "unfollow", so
         * any comparison must use these exact spellings rather than the constant names.
         */
        const val FOLLOWING = "followed"
        const val UNFOLLOWING = "unfollow"
    }
}
