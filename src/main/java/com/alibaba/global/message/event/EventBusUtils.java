/*
 * Static shortcuts that register, unregister and post on the bus that MsgEventBus.obtain() returns
 * each time.
 */
package com.alibaba.global.message.event;

import com.taobao.message.kit.eventbus.MsgEventBus;

public class EventBusUtils {
    public static void register(Object object) {
        MsgEventBus.obtain().register(object);
    }

    public static void unregister(Object object) {
        MsgEventBus.obtain().unregister(object);
    }

    public static void post(Object object) {
        MsgEventBus.obtain().post(object);
    }
}
