/*
 * Registers running processor chains by event id and offers events to the environment's floors.
 * dispatch records the head processor, gives it this manager and starts it, and processors call
 * removeProcessor when their chain ends. canDispatch asks the floors that implement EventFilter,
 * group by group, whether any accepts the event.
 */
package app.payment.submit.wrapper;

import android.text.TextUtils;

import com.alibaba.global.payment.sdk.event.pipe.IEventProcessor;

import app.common.item.Floor;
import app.floor.model2.PaymentFloor;
import payment.core.PaymentEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理器运行的地方
 */
public class ProcessorManager {
    /**
     * One entry per event id; while an entry exists, dispatch ignores further events with that id.
     */
    public Map<Long, IEventProcessor> processors = new HashMap<>();

    public PaymentEnvironment model;

    public ProcessorManager(PaymentEnvironment model) {
        this.model = model;
    }

    /**
     * Tries side, then header, then footer floors and stops at the first floor whose accepts
     * returns true; a null event or an empty type returns false.
     */
    public boolean canDispatch(EventData event) {
        // 事件自身的空检测
        if (event == null || TextUtils.isEmpty(event.getEventType())) return false;

        List<PaymentFloor> sideFloors = this.model.getFloorStore().getSideFloors();

        if (dispatchTo(event, sideFloors)) {
            return true;
        }

        List<PaymentFloor> headerFloors = this.model.getFloorStore().getHeaderFloors();
        if (dispatchTo(event, headerFloors)) {
            return true;
        }

        List<PaymentFloor> footerFloors = this.model.getFloorStore().getFooterFloors();
        return dispatchTo(event, footerFloors);
    }

    /**
     * Keeps only the floors that implement EventFilter, in order, and returns null for an empty
     * list or an empty type; a null list would throw, which dispatchTo rules out before calling.
     */
    public List<EventFilter> filterHandlers(List<PaymentFloor> floors, EventData event) {
        // 如果传递的 floor 或 eventType 是空的， 不再往下执行
        if (floors.isEmpty() || TextUtils.isEmpty(event.getEventType())) return null;

        List<EventFilter> handlers = new ArrayList<>(floors.size());
        for (Floor floor : floors) {
            if (!(floor instanceof EventFilter)) continue;
            handlers.add((EventFilter) floor);
        }

        return handlers;
    }

    // 把事件交给 floors 中的过滤器，有一个接受就返回 true
    public final boolean dispatchTo(EventData event, List<PaymentFloor> floors) {
        if (event == null || floors == null || floors == null || floors.isEmpty()) return false;
        List<EventFilter> handlers = this.filterHandlers(floors, event);
        if (handlers == null || handlers.isEmpty()) return false;
        for (EventFilter floor : handlers) {
            if (floor.accepts(event)) {
                return true;
            }
        }
        return false;
    }

    public void dispatch(IEventProcessor processor, EventData event) {
        // 如果事件或者处理器为空，直接返回
        if (processor == null || event == null) return;

        // The entry is stored before the processor starts, because a chain that finishes
        // synchronously inside handleEvent removes it right away; storing it afterwards would
        // leave a stale entry that blocks that id.
        if (processors.containsKey(event.getEventId())) return;
        processors.put(event.getEventId(), processor);
        processor.dispatchEvent(this);
        processor.handleEvent(event);
    }


    public void removeProcessor(long eventId) {
        processors.remove(eventId);
    }

}
