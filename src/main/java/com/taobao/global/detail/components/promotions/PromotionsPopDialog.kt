/*
 * Shows a dialog that lists promotion items. setData keeps the BizData for the title and flattens
 * every promotion info's contents into one list for the PromotionAdapter made by createAdapter.
 */
package com.taobao.global.detail.components.promotions

import com.alibaba.global.detail.components.promotions.PromotionDataModel.BizData
import com.alibaba.global.detail.components.promotions.PromotionDataModel.PromotionItem
import com.taobao.global.detail.widget.TitleListFloatingDialog
import com.taobao.tmoversea.android.R
import detail.promotion.PromotionAdapter

/**
 * 促销信息浮层对话框
 */
class PromotionsPopDialog : TitleListFloatingDialog<BizData, PromotionAdapter>() {

    @JvmField
    var data: BizData? = null

    /**
     * Uses the data's title when it is set, and otherwise the localized default title. Before
     * setData runs, data is null, so the default title shows.
     */
    public override fun getTitleText(): String? {
        return data?.title ?: getString(R.string.pdp_promotion_popup_title)
    }

    override fun createAdapter(): PromotionAdapter {
        return PromotionAdapter(this)
    }

    override fun setData(data: BizData?) {
        this.data = data
        // Null promotionInfos or null contents add nothing, so the list can be empty. Order is
        // kept: infos holding 2 and 3 items give 5 items.
        val items = arrayListOf<PromotionItem>().apply {
            data?.promotionInfos?.forEach {
                val contents: List<PromotionItem>? = it.contents
                contents?.let { it1 -> addAll(it1) }
            }
        }
        adapter.setData(items)
    }

    override fun recyclerTopOffset() = 48
}
