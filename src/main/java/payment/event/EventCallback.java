/*
 * Callback invoked with an EventContext; ThrottledEventListener implements it.
 */
package payment.event;

/**
 * 真正的回调
 */
@FunctionalInterface
public interface EventCallback {
    void handle(EventContext context);
}
