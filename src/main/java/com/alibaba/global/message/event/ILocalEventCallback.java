/*
 * Callback for LocalEventBus, registered under the key getEventType returns.
 */
package com.alibaba.global.message.event;

public interface ILocalEventCallback {
    void onEvent(LocalMessage evnetMessage);
    String getEventType();
}
