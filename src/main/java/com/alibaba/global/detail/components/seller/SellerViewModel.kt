/*
 * Turns the seller section's page data into observable display values and click events. One
 * bizData stream feeds the display fields through stateless mappers, so these fields update
 * together when the page data changes. Follow state merges the page data with the follow request
 * resource. That result drives both the button text and the payload sent when the follow button is
 * clicked. Visit-store clicks produce a shop page link, which is exposed as the page state.
 */
package com.alibaba.global.detail.components.seller

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.common.resource.Resource
import app.detail.contract.PageLink
import app.detail.contract.PageLiveModel
import app.detail.contract.PageStateContract
import app.detail.contract.ShopFollowContract
import app.detail.event.ClickEventMediator
import app.detail.event.ClickEventTrigger
import com.alibaba.global.detail.arch.lifecycle.TransformationsExt

open class SellerViewModel(
    dataModel: SellerDataModel, followResource: LiveData<Resource<Boolean>>
) : PageLiveModel<SellerDataModel>(dataModel), PageStateContract, ShopFollowContract {

    /**
     * Derived once and shared by every field mapped from bizData below, so all of them react to
     * the same page data updates.
     */
    private val bizData = map2 { it?.bizData }
    val sellerName = Transformations.map(bizData, SellerNameMapper)

    val sellerIcon = Transformations.map(bizData, SellerIconMapper)

    val sellerMaskImgUrl = Transformations.map(bizData, SellerMaskImgUrlMapper)

    val imageUrl = Transformations.map(bizData, ImageUrlMapper)

    private val subtitle = Transformations.map(bizData, SubtitleMapper)

    val showFollowBtn = Transformations.map(bizData, ShowFollowBtnMapper)

    // Null while the follow button is hidden; otherwise the latest follow result,
    // falling back to the follower status delivered with the page data.
    private val following =
        TransformationsExt.mapTwo(bizData, followResource) { data: SellerDataModel.BizData?, followRes: Resource<Boolean>? ->
            when {
                // Checked first, so a hidden button yields null even when a follow result is
                // present.
                data?.showFollowBtn != true -> null
                followRes?.data != null -> followRes.data
                else -> data.followerStatus == "followed"
            }
        }

    /**
     * Reads both texts from the model's current data rather than from the mapped value; true picks
     * followingBtnText, and false or null picks followBtnText.
     */
    val followBtnText = Transformations.map(following) {
        data?.bizData?.run { if (it == true) followingBtnText else followBtnText }
    }

    /**
     * Maps followResource directly, so the loading flag does not depend on whether the button is
     * shown.
     */
    val followLoading: LiveData<Boolean> =
        Transformations.map(followResource, LoadingStateMapper)

    /**
     * Null when shopId is missing; otherwise the flag is the negation of following, so false or
     * null gives true.
     */
    private val followShopData = Transformations.map(following) {
        data?.bizData?.shopId?.run {
            ShopFollowContract.ShopFollowData(this, it != true)
        }
    }

    /**
     * A getter, so followMediator is read at access time rather than during construction.
     */
    override val followData get() = followMediator.liveData

    val followMediator: ClickEventMediator<ShopFollowContract.ShopFollowData> =
        ClickEventMediator<ShopFollowContract.ShopFollowData>(followShopData)

    val visitStoreBtnText = Transformations.map(bizData, VisitStoreBtnTextMapper)

    /**
     * Null when the color string is missing; otherwise it is converted with asColor.
     */
    val visitStoreBtnTextColor = Transformations.map(bizData) {
        it?.visitStoreBtnTextColor?.asColor()
    }

    private val visitStoreBgImage = Transformations.map(bizData, VisitStoreBgImageMapper)

    val metricsVisible = Transformations.map(bizData, MetricsVisibleMapper)

    val positiveRatingValue = Transformations.map(bizData, PositiveRatingValueMapper)

    val positiveRatingLabel = Transformations.map(bizData, PositiveRatingLabelMapper)

    val positiveRatingHasValue = Transformations.map(bizData, PositiveRatingHasValueMapper)

    val shipOnTimeValue = Transformations.map(bizData, ShipOnTimeValueMapper)

    val shipOnTimeLabel = Transformations.map(bizData, ShipOnTimeLabelMapper)

    val shipOnTimeHasValue = Transformations.map(bizData, ShipOnTimeHasValueMapper)

    val chatResponsiveValue = Transformations.map(bizData, ChatResponsiveValueMapper)

    val chatResponsiveLabel = Transformations.map(bizData, ChatResponsiveLabelMapper)

    val chatResponsiveHasValue = Transformations.map(bizData, ChatResponsiveHasValueMapper)

    val newSeller = Transformations.map(bizData, NewSellerMapper)

    /**
     * Builds the link only when the trigger fires, from the current seller URL; a missing URL
     * yields null.
     */
    val visitStoreTrigger = ClickEventTrigger<PageLink> {
        data?.bizData?.sellerURL?.run { PageLink(this, "shop") }
    }

    override val pageState get() = visitStoreTrigger.liveData
}
