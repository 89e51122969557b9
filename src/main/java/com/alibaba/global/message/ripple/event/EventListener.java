/*
 * Callback interface that receives events with any payload type.
 */
package com.alibaba.global.message.ripple.event;

public interface EventListener {
    void onEvent(Event<?> event);
}
