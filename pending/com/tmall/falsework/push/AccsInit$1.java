/*
 * Connects push-channel callbacks to the app. Service lookups are answered from the map shared
 * through PushServices.INSTANCE. Binding the app calls the init callback stored at construction.
 * User bind and unbind results are only logged under the stored tag, and data, send and app-unbind
 * events are ignored.
 */
package com.tmall.falsework.push;

import app.log.Logger;
import lib.platform.framework.push.InitCallback;
import lib.platform.framework.push.PushServices;

import com.taobao.accs.IAppReceiver;

import java.util.Map;

public final class AccsInit$1 implements IAppReceiver {
    public final InitCallback val$callback;
    public final String val$tag;

    public AccsInit$1(InitCallback callback, String tag) {
        this.val$callback = callback;
        this.val$tag = tag;
    }

    @Override
    public Map<String, String> getAllServices() {
        return PushServices.INSTANCE.serviceMap;
    }

    @Override
    public String getService(String serviceId) {
        // An unknown id yields an empty string instead of null, so the caller always gets a
        // non-null service value.
        String service = PushServices.INSTANCE.serviceMap.get(serviceId);
        if(service == null) {
            service = "";
        }

        return service;
    }

    @Override
    public void onBindApp(int errorCode) {
        // The error code is not checked, so onInit runs whether the bind succeeded or failed.
        this.val$callback.onInit();
    }

    @Override
    public void onBindUser(String userId, int errorCode) {
        String tag = this.val$tag;
        Logger.log(3, "Push", "AccsInit", "onBindUser, tag(%s): %s, %d", new Object[]{tag, userId, Integer.valueOf(errorCode)});
    }

    @Override
    public void onData(String userId, String dataId, byte[] data) {
    }

    @Override
    public void onSendData(String dataId, int errorCode) {
    }

    @Override
    public void onUnbindApp(int errorCode) {
    }

    @Override
    public void onUnbindUser(int errorCode) {
        String tag = this.val$tag;
        Logger.log(3, "Push", "AccsInit", "onUnbindUser tag(%s): i=%d", new Object[]{tag, Integer.valueOf(errorCode)});
    }
}
