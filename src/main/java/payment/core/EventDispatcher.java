package payment.core;

import android.util.SparseArray;

import app.payment.submit.wrapper.ProcessorManager;
import payment.event.EventCallback;
import payment.event.EventContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's event bus: listeners register for an event id (1001 toast, 2003 save the payment
 * code, 2004 async request, 2005 confirm card verification, ...) and a floor's event reaches every
 * listener of its id, in the order they registered. It also owns the processor manager that runs
 * the submit chains.
 */
public class EventDispatcher {

    public final SparseArray<List<EventCallback>> listeners = new SparseArray<>();

    public final PaymentEnvironment environment;

    public ProcessorManager processorManager;

    public EventDispatcher(PaymentEnvironment environment) {
        this.environment = environment;
    }

    public void register(int eventId, EventCallback callback) {
        if (callback == null) {
            return;
        }
        List<EventCallback> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventId, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public void unregister(int eventId, EventCallback callback) {
        List<EventCallback> list = listeners.get(eventId);
        if (list != null) {
            list.remove(callback);
        }
    }

    /**
     * Hands the event to the listeners of its id; an event without an id or without listeners is
     * dropped.
     */
    public void dispatch(EventContext context) {
        if (context == null || context.getId() == null) {
            return;
        }
        List<EventCallback> list = listeners.get(context.getId());
        if (list == null) {
            return;
        }
        for (EventCallback callback : new ArrayList<>(list)) {
            callback.handle(context);
        }
    }

    public ProcessorManager getProcessorManager() {
        if (processorManager == null) {
            processorManager = new ProcessorManager(environment);
        }
        return processorManager;
    }
}
