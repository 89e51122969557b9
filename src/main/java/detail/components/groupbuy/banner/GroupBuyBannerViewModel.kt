package detail.components.groupbuy.banner

import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.groupbuy.banner.GroupBuyBannerModel

open class GroupBuyBannerViewModel(dataModel: GroupBuyBannerModel) :
    BasePageModel<GroupBuyBannerModel>(dataModel) {

    private val endTimeText: String? = data?.bizData?.endTimeText

    /**
     * text is a getter on data, so it is usable here; a null part is written as empty,
     * so this is never null.
     */
    val countdownText: String? = (endTimeText ?: "") + (text ?: "")

    /**
     * 0 when data or bizData is absent.
     */
    val endTime: Long = data?.bizData?.endTime ?: 0

    val actionUrl: String?
        get() = data?.bizData?.actionUrl

    val bgImg: String?
        get() = data?.bizData?.bgImg

    val text: String?
        get() = data?.bizData?.text

}
