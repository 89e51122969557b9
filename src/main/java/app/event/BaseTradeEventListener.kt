/*
 * Base for listeners that react to TradeEvents. onTradeEvent records the event, its context, its
 * SDK and its component in protected fields, then calls handleTradeEvent. Subclasses read
 * parameters and the configured IDMEvent through helpers that work from the last recorded event,
 * and they write values back into the component's or the event's fields.
 */
package app.event

import android.content.Context
import com.taobao.android.ultron.common.model.IDMEvent
import com.alibaba.android.halo.base.HaloBaseSDK
import com.taobao.android.ultron.common.model.IDMComponent

abstract class BaseTradeEventListener : TradeEventListener {
    @JvmField
    protected var tradeEvent: TradeEvent? = null
    @JvmField
    protected var context: Context? = null
    @JvmField
    protected var haloSDK: HaloBaseSDK? = null
    @JvmField
    protected var component: IDMComponent? = null
    private var lastHandledTime = 0
    private var minIntervalMs = 200
    private var throttled = false
    override fun onTradeEvent(event: TradeEvent) {
        // 开启节流且距上次处理间隔过短时忽略事件
        if (System.currentTimeMillis() - lastHandledTime < minIntervalMs && throttled) {
            return
        }
        tradeEvent = event
        context = event.context
        haloSDK = event.haloSDK
        // An event without a context or an SDK is recorded but not handled.
        if (null == context || null == haloSDK) {
            return
        }
        if (null != haloSDK) {
            val dataManager = haloSDK!!.engine
            if (null != dataManager) {
                dataManager.dataSource
            }
        }
        component = event.component
        component?.updateModifiedCount()
        handleTradeEvent(event)
    }

    protected abstract fun handleTradeEvent(event: TradeEvent)
    protected open fun <T> getExtraData(extraDataKey: String): T? {
        // Requires an earlier onTradeEvent call; before one, tradeEvent is null and this throws.
        return tradeEvent!!.getParam(extraDataKey)
    }

    protected fun <T> getExtraDataAt(extraDataKey: String, index: Int): T? {
        val data = tradeEvent?.getParam<Any>(extraDataKey)
        var list: List<Any?>? = null
        if (data is Array<*>) {
            list = (data as Array<Any?>).toMutableList()
        } else if (data is List<*>) {
            list = data as List<Any?>?
        }
        // An out-of-range index, or a value that is neither an array nor a list, yields null. For
        // example, with extraParams ["a", "b"], index 1 gives "b" and index 2 gives null.
        return if (null != list && list.size > index) {
            list[index]!! as T
        } else null
    }

    protected open fun <T> getExtraParam(index: Int): T? {
        return getExtraDataAt("extraParams", index)
    }

    protected open val eventData: IDMEvent?
        protected get() {
            val rawData = tradeEvent!!.getRawData<Any>()
            // Null when the raw data is not IDMEvent, as with events sent without configured
            // event data.
            return if (rawData is IDMEvent) rawData else null
        }

    protected fun putComponentFields(
        component: IDMComponent?,
        fields: Map<String, Any>
    ): Boolean {
        if (null != component) {
            for ((key, value) in fields) {
                // Values are stored as strings via toString; a null component writes nothing and
                // returns false.
                component.getFields().put(key, value.toString())
            }
            return true
        }
        return false
    }

    protected fun putFieldsToComponent(fields: Map<String, Any>): Boolean {
        return putComponentFields(component, fields)
    }

    protected fun putFieldsToEventData(
        eventData: IDMEvent?,
        fields: Map<String, Any>
    ): Boolean {
        if (null != eventData) {
            for ((key, value) in fields) {
                val eventFields = eventData.getFields()
                // Values keep their own types, and the result is true for any non-null eventData,
                // even one with no fields map.
                if (null != eventFields) {
                    eventFields.put(key, value)
                }
            }
            return true
        }
        return false
    }

    protected fun putFieldsToCurrentEvent(fields: Map<String, Any>): Boolean {
        return putFieldsToEventData(eventData, fields)
    }
}
