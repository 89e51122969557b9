/*
 * Adds listener registration to EventListener; the notice services use it to relay the events they
 * receive to their own subscribers.
 */
package com.alibaba.global.message.platform.service;

import com.alibaba.global.message.ripple.event.EventListener;

public interface ServiceEventListener extends EventListener {
    public void removeEventListener(EventListener eventListener);

    public void addEventListener(EventListener eventListener);
}
