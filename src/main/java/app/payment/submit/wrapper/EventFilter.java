/*
 * Lets a floor decide whether it accepts a dispatched event.
 */
package app.payment.submit.wrapper;

/**
 * 事件过滤器
 */
public interface EventFilter {
    boolean accepts(EventData event);
}
