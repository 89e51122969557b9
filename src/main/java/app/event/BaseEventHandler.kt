/*
 * Turns view events into TradeEvents and delivers them to listeners registered by event key.
 * onReceiveEvent derives an event type from the view data and looks up the component's configured
 * events for that type. It posts one TradeEvent per configured event, or a single event keyed by
 * the type itself when none are configured. Every created event carries the SDK and its context.
 */
package app.event

import android.content.Context
import android.text.TextUtils
import app.cart.model.UltronFloorViewModel
import app.pipeline.ActionContext
import com.taobao.android.ultron.common.model.IDMEvent
import com.taobao.android.ultron.common.utils.UnifyLog
import com.alibaba.android.halo.base.HaloBaseSDK
import com.taobao.android.ultron.common.model.IDMComponent

/**
 * 交易事件处理器
 */
open  class BaseEventHandler internal constructor(private var haloSDK: HaloBaseSDK) :
    EventReceiver {
    private val listeners = HashMap<String, ArrayList<TradeEventListener>>()
    private var context: Context? = null
    private val TAG = "BaseEventHandlerKt"

    override fun onReceiveEvent(
        chain: ActionContext?,
        viewData: Any?,
        viewModel: UltronFloorViewModel?
    ) {
        var eventType = viewData
        // A type comes only from a String, or from a non-empty list or array whose first element
        // is a String. For example, ["click", 3] yields "click", an empty list or array yields
        // null, and any other value returns early.
        if (viewData is List<*> && viewData.size > 0) {
            eventType = (viewData as List<*>)[0]
        } else if (viewData is String) {
            // do nothing
        } else if (viewData is kotlin.Array<*>) {
            eventType = if ((viewData as Array<Any>).size > 0) (viewData as Array<Any>)[0] else null
        } else {
            eventType = null
        }
        if (eventType !is String) {
            return
        }
        val eventMap = viewModel?.data?.eventMap ?: return
        val component: IDMComponent = viewModel.data
        UnifyLog.e(
            TAG, "onReceiveEvent", "component", component.type, component.tag,
            "status:", component.status.toString()
        )
        // Components whose status is 1 post nothing.
        if (component.status == 1) {
            return
        }
        val eventList = component.eventMap[eventType] as List<IDMEvent?>?
        // 处理参数
        val viewParams = ArrayList<Any>()
        // With no configured events, the raw view data becomes extraParams and rawData stays null,
        // so a listener's eventData is null.
        if (eventList == null) {
            UnifyLog.e(TAG, "send event directly: ", eventType.toString())
            val event: TradeEvent = createEvent()
            event.eventKey = eventType.toString()
            event.putParam("viewParams", viewParams)
            if (null != viewData) {
                event.putParam("extraParams", viewData)
            }
            event.component = component
            event.setSourceTag(eventType.toString())
            event.withRawData(null)
            postEvent(event)
        } else {
            val eventSize: Int = eventList.size
            // Null entries and entries with an empty type are skipped; all events posted here
            // share the same empty viewParams list.
            for (i in 0 until eventSize) {
                val eventData = eventList[i] ?: continue
                val data: IDMEvent = eventData
                val type = data.getType()
                UnifyLog.e(TAG, "onReceiveEvent", "eventType", type)
                if (TextUtils.isEmpty(type)) {
                    continue
                }
                val event = createEvent()
                event.eventKey = type
                event.putParam("viewParams", viewParams)
                event.putParam("extraParams", data.getFields())
                event.component = component
                event.setSourceTag(eventType.toString())
                event.withRawData(data)
                postEvent(event)
            }
        }
    }

    fun addListener(eventType: String?, listener: TradeEventListener?) {
        // A null type or listener is a no-op, and a listener already in the list (by equals) is
        // not added again.
        if (eventType == null || listener == null) {
            return
        }
        val listeners = getOrCreateListeners(eventType)
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun createEvent(): TradeEvent {
        val event = TradeEvent()
        event.context = context
        event.haloSDK = haloSDK
        return event
    }

    fun postEvent(event: TradeEvent) {
        // Events whose key has no listeners are dropped silently; listeners run synchronously in
        // registration order.
        val listeners = listeners[event.eventKey]
        if (null != listeners) {
            for (listener in listeners) {
                listener.onTradeEvent(event)
            }
        }
    }

    private fun getOrCreateListeners(eventType: String): ArrayList<TradeEventListener> {
        var list = listeners[eventType]
        if (list == null) {
            list = ArrayList()
            listeners[eventType] = list
        }
        return list
    }

    /**
     * This block must stay below the context property: that property's null initializer runs first
     * in declaration order, and only then does this block set the real context.
     */
    init {
        context = haloSDK.context
    }
}
