package com.taobao.message.kit.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The event bus of the message screens, apart from the app's default bus.
 */
public class MsgEventBus {
    public static volatile EventBus instance;

    public static EventBus obtain() {
        if (instance == null) {
            synchronized (MsgEventBus.class) {
                if (instance == null) {
                    instance = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();
                }
            }
        }
        return instance;
    }
}
