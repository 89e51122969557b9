/*
 * Contract for an event channel: register listeners, remove them, and post events.
 */
package com.alibaba.global.message.ripple.event;

import com.alibaba.global.message.kit.container.IContainer;

/**
 * 管理一个事件通道。类似广播，且简单。
 *
 */
public interface EventChannelSupport extends IContainer {
    void addEventListener(EventListener listener);
    void postEvent(Event event);
    void removeEventListener(EventListener listener);
}
