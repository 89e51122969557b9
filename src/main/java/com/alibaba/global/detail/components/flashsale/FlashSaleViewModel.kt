/*
 * Turns a flash-sale data model into page view state: on-sale flag, countdown, per-status
 * background, HTML text, colour, icon and link. A click builds a PageLink from the action URL and
 * exposes it as pageState, while clearPageState posts a new Event2 to the refresh stream.
 */
package com.alibaba.global.detail.components.flashsale

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.detail.contract.PageLiveModel
import app.detail.contract.PageStateContract
import app.detail.contract.RefreshContract
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2
import app.detail.contract.PageLink
import app.util.toHtmlText

open class FlashSaleViewModel(initData: FlashSaleDataModel) : PageLiveModel<FlashSaleDataModel>(initData), PageStateContract, RefreshContract {

    /**
     * Sold out counts as on sale, so only "started" and "soldOut" give true, and a null model
     * gives false.
     */
    val isOnSale = map2 {
        it?.status == "started" || it?.status == "soldOut"
    }

    val remainTime = map2 {
        it?.let { model ->
            model.bizData?.let {
                if (model.status == "started") {
                    // end is treated as time left at localTime, minus time elapsed since then: end
                    // 60000 read 15000 ms later gives 45000, and zero or less gives null.
                    val duration = it.end - (System.currentTimeMillis() - it.localTime)
                    if (duration > 0) duration else null
                } else null
            }
        }
    }

    val background = map2 {
        when (it?.status) {
            "started" -> it.bizData?.bgImgs?.started
            "notStart" -> it.bizData?.bgImgs?.notStart
            "soldOut" -> it.bizData?.bgImgs?.soldOut
            else -> null
        }
    }

    init {
        // 售出百分比, 结果未保存
        map2 {
            if (it?.status == "started" || it?.status == "soldOut") {
                val max = it.bizData?.total ?: 0
                if (max > 0) {
                    val sold = it.bizData?.sold ?: 0
                    // Integer percent that truncates: 37 sold of 200 gives 18, while a missing or
                    // zero total gives 0 instead of dividing by zero.
                    sold * 100 / max
                } else 0
            } else null
        }
    }

    val text = map2 {
        it?.bizData?.text?.toHtmlText()
    }

    val teasingTextColor = map2 {
        it?.getStyleString("teasingDateColor")?.let { color ->
            color.asColor()
        }
    }

    val arrowIcon = map2 {
        it?.bizData?.arrowIcon
    }

    val actionUrl = map2 {
        it?.bizData?.actionUrl
    }

    fun getSoldFormatMaxCount(): Int {
        return data?.getStyleInt("soldFormatMaxCount") ?: 999
    }

    /**
     * This is a getter, not an initializer, because refreshState is declared later and is still null
     * while the class is being constructed.
     */
    override val refresh: LiveData<Event2<Unit>>
        get() = refreshState

    /**
     * 点击事件
     */
    val clickEvent = ClickEventTrigger {
        // With no action URL, the trigger gets null instead of a link.
        data?.bizData?.actionUrl?.run {
            PageLink(this)
        }
    }

    override val pageState: LiveData<Event2<PageLink>>
        get() = clickEvent.liveData

    private val refreshState = MutableLiveData<Event2<Unit>>()


    fun clearPageState() {
        refreshState.value = Event2<Unit>(Unit)
    }

    /**
     * Member extension, usable only inside this class, that reads the status from bizData.
     */
    val FlashSaleDataModel.status: String?
        get() = bizData?.status

}
