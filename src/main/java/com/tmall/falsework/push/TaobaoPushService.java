/*
 * Receives channel callbacks for bind, unbind, incoming data, responses and send results. Each one
 * is logged and passed unchanged to the data listeners held in AccsRuntime. Every callback uses
 * the same pattern, with one try around the whole loop, so a listener that throws is logged and
 * the listeners after it are skipped for that event.
 */
package com.tmall.falsework.push;

import com.taobao.accs.base.AccsDataListener;
import com.taobao.accs.base.TaoBaseService;

import app.log.Logger;
import push.accs.AccsRuntime;

import java.nio.charset.Charset;

public class TaobaoPushService extends TaoBaseService {
    @Override
    public void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo info) {
        Logger.log("Push", "TaobaoPushService", "onBind: serviceId=%s, errCode=%d", serviceId, errorCode);
        try {
            // Listeners get whatever errorCode arrives; nothing is filtered here.
            for (AccsDataListener dataListener : AccsRuntime.getInstance().dataListeners) {
                dataListener.onBind(serviceId, errorCode, info);
            }
        } catch (Exception e) {
            Logger.logError("Push", "TaobaoPushService", "Failed to bind", e);
        }
    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, TaoBaseService.ExtraInfo info) {
        // The bytes are decoded with the platform default charset only for this log line, while
        // listeners receive the raw array.
        Logger.log("Push", "TaobaoPushService", "onData: serviceId=%s, userId=%s, dataId=%s, data=%s", serviceId, userId, dataId, new String(data, Charset.defaultCharset()));
        try {
            // Delivery follows the order of the shared listener list, the same list used by every
            // callback in this class.
            for (AccsDataListener dataListener : AccsRuntime.getInstance().dataListeners) {
                dataListener.onData(serviceId, userId, dataId, data, info);
            }
        } catch (Exception e) {
            Logger.logError("Push", "TaobaoPushService", "Failed to handle data", e);
        }
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errCode, byte[] response, TaoBaseService.ExtraInfo info) {
        // A null response is logged as null instead of being decoded.
        Logger.log("Push", "TaobaoPushService", "onResponse: serviceId=%s, dataId=%s, errCode=%d, response=%s", serviceId, dataId, errCode, response == null ? null : new String(response, Charset.defaultCharset()));
        try {
            for (AccsDataListener dataListener : AccsRuntime.getInstance().dataListeners) {
                dataListener.onResponse(serviceId, dataId, errCode, response, info);
            }
        } catch (Exception e) {
            Logger.logError("Push", "TaobaoPushService", "Failed to get response", e);
        }
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errCode, TaoBaseService.ExtraInfo info) {
        // No payload comes with this callback, only the ids and the error code.
        Logger.log("Push", "TaobaoPushService", "onSendData: serviceId=%s, dataId=%s, errCode=%d", serviceId, dataId, errCode);
        try {
            for (AccsDataListener dataListener : AccsRuntime.getInstance().dataListeners) {
                dataListener.onSendData(serviceId, dataId, errCode, info);
            }
        } catch (Exception e) {
            Logger.logError("Push", "TaobaoPushService", "Failed to send data", e);
        }
    }

    @Override
    public void onUnbind(String serviceId, int errCode, TaoBaseService.ExtraInfo info) {
        Logger.log("Push", "TaobaoPushService", "onUnbind: serviceId=%s, errCode=%d", serviceId, errCode);
        try {
            for (AccsDataListener dataListener : AccsRuntime.getInstance().dataListeners) {
                dataListener.onUnbind(serviceId, errCode, info);
            }
        } catch (Exception e) {
            Logger.logError("Push", "TaobaoPushService", "Failed to unbind", e);
        }
    }
}
