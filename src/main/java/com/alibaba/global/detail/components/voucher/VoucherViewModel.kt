/*
 * Exposes the voucher data model to the view as LiveData, each value derived from the current
 * model through map2: title, subtitle with its line limit and colour, the atmosphere image and a
 * content margin. A click trigger yields the model's tracking params and is published as the json
 * stream.
 */
package com.alibaba.global.detail.components.voucher

import android.app.Application
import androidx.lifecycle.LiveData
import app.detail.contract.JsonContract
import app.detail.contract.PageLiveModel
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2
import com.google.gson.JsonObject
import kotlin.math.max

open class VoucherViewModel(dataModel: VoucherDataModel, private val application: Application) :
    PageLiveModel<VoucherDataModel>(dataModel), JsonContract {
    /**
     * 主标题
     */
    val title: LiveData<String?> = map2 { model: VoucherDataModel? ->
        return@map2 model?.bizData?.titleContentMore?.title
    }

    /**
     * 副标题
     */
    val content: LiveData<String?> = map2 {
        it?.bizData?.titleContentMore?.content
    }

    /**
     * 副标题最大行数
     */
    val contentMaxLines: LiveData<Int> = map2 {
        // A missing title block gives 0.
        it?.bizData?.titleContentMore?.numberOfLine ?: 0
    }

    /**
     * 副标题颜色
     */
    val contentColor: LiveData<Int?> = map2 { model: VoucherDataModel? ->
        return@map2 model?.getStyleString("descTextColor")?.let { it.asColor() }
    }

    val atmosphereImageUrl: LiveData<String?> = map2 { model: VoucherDataModel? ->
        return@map2 model?.bizData?.atmosphereImageUrl
    }

    /**
     * Takes the contentMargin style value, or 0 when it is absent, and raises it to at least 6
     * before passing it to dipToPx; for example, 4 becomes 6 and 10 stays 10.
     */
    val contentMargin: LiveData<Float> = map2 { model: VoucherDataModel? ->
        return@map2 dipToPx(max(model?.getStyleFloatValue("contentMargin") ?: 0f, 6f), application)
    }

    val itemClicker = ClickEventTrigger<JsonObject> {
        data?.bizData?.params
    }
    override val json: LiveData<Event2<JsonObject>> get() = itemClicker.liveData
}
