/*
 * Listener contract: EventCenter re-reads observeEvents on each dispatch and calls onEvent on
 * matches.
 */
package shop.follow.event;

public interface EventListener2 {
    String[] observeEvents();

    void onEvent(String eventID, Object event);
}
