package com.alibaba.global.message;

import com.taobao.accs.base.TaoBaseService;

import push.accs.callback.ServiceProvider2;

/**
 * Binds the chat's sync data service id on the long connection; its data goes to the default push
 * service, which hands it to the data listeners (MessageAccsDataListener).
 */
public class SyncServiceRegister implements ServiceProvider2 {
    public static final String SERVICE_ID = "im-sync";

    @Override
    public String getId() {
        return SERVICE_ID;
    }

    @Override
    public Class<? extends TaoBaseService> getServiceClass() {
        return null;
    }
}
