/*
 * Adapts an EventHandler to the ThrottledEventListener base by passing each processed event to
 * onHandleEvent.
 */
package app.ui.event;

import payment.event.EventContext;
import payment.event.EventHandler;
import payment.event.ThrottledEventListener;

public class EventHandlerAdapter extends ThrottledEventListener<EventHandler> {

    public EventHandlerAdapter(EventHandler handler) {
        super(handler);
    }

    @Override
    public void process(EventContext event) {
        // The handler is inherited from the base class; when it is null, events are dropped.
        if (handler != null) {
            handler.onHandleEvent(event);
        }
    }

}
