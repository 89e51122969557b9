/*
 * Keeps services per class and account identifier in one shared container, creating an account's
 * message service the first time it is asked for.
 */
package com.taobao.message.platform;

import com.taobao.message.common.inter.service.BaseMessageService;
import com.taobao.message.kit.core.BaseContainer;
import com.taobao.message.platform.service.impl.MessageServiceImpl;

/**
 * The message services of each account. An account's message service is made on first use.
 */
public class ServiceBus extends BaseContainer {

    public static class SingletonHolder {
        public static ServiceBus instance = new ServiceBus();
    }

    public static ServiceBus getInstance() {
        return (ServiceBus) SingletonHolder.instance.getLazy();
    }

    @Override
    public synchronized <T> T get(Class<T> clazz, String identifier) {
        T service = super.get(clazz, identifier);
        if (service == null && clazz == BaseMessageService.class) {
            register(BaseMessageService.class, identifier, new MessageServiceImpl(identifier));
            service = super.get(clazz, identifier);
        }
        return service;
    }
}
