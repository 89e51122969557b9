/*
 * Contract for a processor that handles EventData, passes events on through a ProcessorManager and
 * releases itself on destroy; Status lists its stages.
 */
package com.alibaba.global.payment.sdk.event.pipe;

import app.payment.submit.wrapper.EventData;
import app.payment.submit.wrapper.ProcessorManager;

public interface IEventProcessor {
    void handleEvent(EventData data);
    void dispatchEvent(ProcessorManager parent);
    void destroy();

    enum Status {
        INIT, /*初始化*/
        STARTED, /*开始执行*/
        FINISHED /*执行完毕*/
    }
}
