package com.taobao.message.common.inter.service.event;

/**
 * A channel that keeps sticky events until they are removed.
 */
public interface StickyEventChannelSupport extends EventChannelSupport {
    void removeStickyEvent(Event event);
}
