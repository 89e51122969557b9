package com.taobao.message.opensdk.widget.listener;

import com.taobao.message.uicommon.listener.EventListener;

/**
 * A chat view that reports its events to one listener.
 */
public interface IEventHandler {
    void setEventListener(EventListener listener);
}
