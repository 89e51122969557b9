/*
 * Backs a title component by deriving from the data model the title text with its image URLs, a
 * line limit of at least 2, share info, a header image and a content margin of at least 6dp. It
 * also exposes two click triggers as contract events. Share clicks carry the current share paired
 * with null. Wishlist clicks carry the opposite of the current wishlist state.
 */
package com.alibaba.global.detail.components.title

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.detail.contract.FollowStatusContract
import app.detail.contract.PageLiveModel
import app.detail.contract.ShareIconContract
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2
import com.alibaba.global.detail.components.common.Share

open class TitleViewModel(
    dataModel: TitleDataModel, private val application: Application,
    wishListState: LiveData<Boolean>
) : PageLiveModel<TitleDataModel>(dataModel), ShareIconContract,
    FollowStatusContract {

    // 标题
    val title: LiveData<Pair<String?, List<String>?>> = map2 {
        // A list of image URLs wins, and a single imageUrl is wrapped in a one-element list only
        // when that list is null.
        Pair(it?.bizData?.text, it?.bizData?.imageUrls ?: it?.bizData?.imageUrl?.let(::listOf))
    }

    // 主标题行数
    val maxLines: LiveData<Int> = map2 { maxOf(it?.getStyleInt("numberOfLine") ?: 0, 2) }
    val shareInfo: LiveData<Share?> = map2 { it?.bizData?.share }
    // 激活分享事件
    val shareClicker: ClickEventTrigger<Pair<Share, Int?>> =
        ClickEventTrigger(messageGetter = {
            data?.bizData?.share?.let { Pair(it, null) }
        })
    override val shareIcon: LiveData<Event2<Pair<Share, Int?>>>
        get() = shareClicker.liveData

    // 心愿单状态
    private val wishState: LiveData<Boolean> = Transformations.map(wishListState) { it }

    // follow状态响应
    private val wishListClicker: ClickEventTrigger<Boolean> =
        ClickEventTrigger(messageGetter = {
            !(if (wishListState.value == null)  dataModel.bizData?.inWishlist ?: false else wishListState.value)!!
        })
    /**
     * The message negates wishListState's value. Until that has a value, it negates the model's
     * inWishlist, which counts as false when absent; for example, inWishlist true yields false.
     */
    override val followStatus: LiveData<Event2<Boolean>>
        get() = wishListClicker.liveData

    // APP 头图 URL
    val atmosphereImageUrl: LiveData<String?> = map2 { it?.bizData?.atmosphereImageUrl }
    // 内容偏移量，至少 6dp
    val contentMargin:LiveData<Float> = map2 { dipToPx(maxOf(data?.getStyleFloatValue("contentMargin")?:0f,6f),application) }
}
