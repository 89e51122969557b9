/*
 * Model for the homepage flash-sale list, holding its field data, an optional background and a
 * time offset used by the countdown. The companion keeps one shared factory that inflates the
 * flash-sale layout into a FlashSaleViewHolder for this model type. For diffing, two models are
 * the same item only when their computed remainingSeconds match. Any two instances count as having
 * equal content, and the payload is always the no-change payload. remainingSeconds combines the
 * server, start and end timestamps with the time elapsed since timeOffset, through TimeLimit.
 */
package com.taobao.global.homepage.components.flow.components.flashsale

import android.view.LayoutInflater
import android.view.ViewGroup
import app.log.Logger
import app.flow.viewtype.ViewTypeRegistry
import com.taobao.global.flowview.ui.base.BaseViewHolder
import com.taobao.global.homepage.components.commonmodel.CommonBackgroundModel
import com.taobao.global.homepage.components.flashsale.FlashSaleFieldsData
import com.taobao.tmoversea.android.R
import flowview.adapter.FlowItemModel
import homepage.background.BackgroundItemHost
import homepage.background.model.AbstractExposureModel
import homepage.background.model.BackgroundModelProvider
import java.io.Serializable
import kotlin.reflect.KClass

class FlashSaleListViewModel : AbstractExposureModel(), BackgroundModelProvider, BackgroundItemHost {
    companion object {
        private val viewHolderFactory = object : ViewTypeRegistry.ViewHolderCreator {
            override fun getViewModelType(): KClass<*> = FlashSaleListViewModel::class

            override fun create(parent: ViewGroup): BaseViewHolder<*> {
                // attachToRoot is false because RecyclerView attaches the item view itself.
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.tw_homepage_view_flash_sale_v2, parent, false)
                return FlashSaleViewHolder(itemView)
            }
        }

        fun getViewHolderFactory(): ViewTypeRegistry.ViewHolderCreator = viewHolderFactory
    }

    private var flashSaleFieldsData: FlashSaleFieldsData? = null
    private var backgroundModel: CommonBackgroundModel? = null
    /**
     * Subtracted from System.currentTimeMillis in remainingSeconds; at its default 0, the whole
     * current time counts as elapsed.
     */
    var timeOffset: Long = 0

    val currentTime: Long
        get() = System.currentTimeMillis()

    fun getFlashSaleFieldsData(): FlashSaleFieldsData? {
        return flashSaleFieldsData
    }

    fun setFlashSaleFieldsData(data: FlashSaleFieldsData?) {
        flashSaleFieldsData = data
    }

    val startTips: String
        get() = if (flashSaleFieldsData?.fields != null && flashSaleFieldsData!!.fields.containsKey("startTips")) {
            flashSaleFieldsData!!.fields.getString("startTips") ?: ""
        } else {
            ""
        }

    override fun getItemModel(): FlowItemModel? {
        return null
    }

    override fun isBackgroundEnabled(): Boolean {
        return flashSaleFieldsData != null
    }

    override fun getBackgroundModel(): CommonBackgroundModel {
        // When no background was set, each call returns a new default model that is never stored,
        // so this model does not keep changes made to it.
        return backgroundModel ?: CommonBackgroundModel()
    }

    override fun setBackgroundModel(model: CommonBackgroundModel) {
        backgroundModel = model
    }

    override fun computePayload(o: FlowItemModel): Any {
        return FlowItemModel.noChangePayload
    }

    override fun isSameItem(item: FlowItemModel): Boolean {
        // Both sides are computed from the clock at read time and from each model's own
        // timeOffset; two models with no field data both give Long.MIN_VALUE and match.
        val remainingSeconds = remainingSeconds
        return item is FlashSaleListViewModel && remainingSeconds == item.remainingSeconds
    }

    override fun isContentTheSame(o: FlowItemModel): Boolean {
        return o is FlashSaleListViewModel
    }

    /**
     * Keeps the server timestamp, a target timestamp and a drift exactly as given; the strings are
     * parsed only when secondsRemainingTS is read.
     */
    class TimeLimit(private val serverTime: String, private val endTime: String, private val mTimeDiff: Long) : Serializable {
        fun getServerTime(): String {
            return serverTime
        }

        fun getEndTime(): String {
            return endTime
        }

        fun getMTimeDiff(): Long {
            return mTimeDiff
        }

        val secondsRemainingTS: Long
            get() {
                var remain: Long = 0
                try {
                    // Both strings are parsed as decimal longs, and any parse failure is logged
                    // and leaves 0. For example, end 10000, server 4000 and diff 1000 give 5000.
                    remain = endTime.toLong() - serverTime.toLong() - mTimeDiff
                } catch (e: Exception) {
                    Logger.error("Homepage", "Homepage", "FlashSaleListViewModel TimeLimitCastError,", e)
                }
                return remain
            }
    }

    val remainingSeconds: Long
        get() {
            val now = currentTime
            // The time elapsed since timeOffset, taken off every remaining value below; for
            // example, now 5000 and offset 3000 give 2000.
            val mTimeDiff = now - timeOffset

            // Long.MIN_VALUE is returned when timestamps are missing or the sale has not started.
            var remaining = Long.MIN_VALUE
            if (flashSaleFieldsData == null) {
                return remaining
            } else if (flashSaleFieldsData!!.serverTS == null || flashSaleFieldsData!!.endTS == null || flashSaleFieldsData!!.startTS == null) {
                return remaining
            } else {
                val startLimit = TimeLimit(flashSaleFieldsData!!.serverTS, flashSaleFieldsData!!.startTS, mTimeDiff)
                // With start 9000, server 4000 and diff 2000, the result is 3000 > 0, so the sale
                // has not started and MIN_VALUE is returned. Once this value is 0 or less, the end
                // countdown is returned, and it can itself be zero or negative after the end.
                if (startLimit.secondsRemainingTS > 0) {
                    return remaining
                }
                val endLimit = TimeLimit(flashSaleFieldsData!!.serverTS, flashSaleFieldsData!!.endTS, mTimeDiff)
                return endLimit.secondsRemainingTS
            }
        }

}
