/*
 * Carries one dispatched event: its key, its source component, a parameter map and optional raw
 * data, plus the SDK and context it was created with. putParam and withRawData return the event so
 * that calls can be chained.
 */
package app.event

import android.content.Context
import app.ultron.rollback.Rollback
import com.alibaba.android.halo.base.DMViewModel
import com.alibaba.android.halo.base.HaloBaseSDK
import com.taobao.android.ultron.common.model.IDMComponent

/**
 * 交易触发的事件
 */
class TradeEvent {
    var context: Context? = null
    var haloSDK: HaloBaseSDK? = null
    var eventKey: String? = null
    private val params = HashMap<String, Any?>()
    var viewModel: DMViewModel?=null
        set(viewModel){
            field = viewModel
            // Setting a view model also replaces component with that view model's DMComponent, and
            // setting null clears it.
            component = viewModel?.getDMComponent()
        }
    var component: IDMComponent? = null
    private var rawData: Any? = null

    fun attachRollbackHandler(rollback: Rollback) {
    }

    fun <T> getRawData(): T? {
        var data: T? = null
        try {
            data = rawData as T?
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        return data
    }

    fun setSourceTag(tag: String?) {
    }

    fun <T> getParam(key: String): T? {
        var data: T? = null
        try {
            // A missing key gives null; the cast is unchecked, so the caller's expected type is
            // not verified here.
            data = params[key] as T?
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        return data
    }

    fun withRawData(rawData: Any?): TradeEvent {
        this.rawData = rawData
        return this
    }

    fun putParam(key: String, value: Any?): TradeEvent {
        params[key] = value
        return this
    }

}
