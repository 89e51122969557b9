package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;

/**
 * A channel of events about tree nodes: a listener hears the events of one node (or of the node
 * and the nodes under it, by mode).
 */
public interface NodeEventChannelSupport {
    void addEventListener(Code targetNodeCode, int mode, EventListener eventListener);

    void removeEventListener(Code targetNodeCode, EventListener eventListener);

    void postEvent(Code nodeCode, Event event);
}
