/*
 * Connection adapter for pushed data: its request and response methods do nothing or return null.
 * Incoming data is routed by dataId to one receiver registered earlier. Both routing and
 * registration synchronize on the adapter instance, so they never interleave on the shared map.
 */
package com.taobao.message.kit.network;

import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public abstract class AccsConnectionAdapter implements IBaseConnectionAdapter {
    public Map<String, IConnectionReceiver> receiverMap = new HashMap<>();

    @Override
    public Result syncRequest(MtopRequest request, Class clazz,
        JsonObjectConvert convert,boolean useH2) {
        // Synchronous requests are not supported here and always yield null.
        return null;
    }

    @Override
    public void asyncRequest(MtopRequest request, Class clazz, IRemoteListener listener) {

    }

    @Override
    public void asyncRequest(Map<String, Object> request, IResultListener listener) {

    }

    @Override
    public void onResponse(int code, Map<String, Object> result) {

    }

    @Override
    public synchronized void onReceive(String dataId, Map<String, Object> data) {
        // Data for a dataId with no registered receiver is dropped.
        IConnectionReceiver connectionReceiver = receiverMap.get(dataId);
        MessageLog.d("AccsConnectionAdapter","onReceive: receiverMap: "+receiverMap.hashCode());
        if (connectionReceiver!=null) {
            connectionReceiver.onReceive(dataId, data);
        }
    }

    /**
     * A null receiver is ignored; registering again for the same dataId replaces the previous
     * receiver.
     */
    public synchronized void registerReceiver(String dataId, IConnectionReceiver receiver) {
        if (receiver!=null) {
            MessageLog.d("AccsConnectionAdapter","registerReceiver: receiverMap: "+receiverMap.hashCode());
            receiverMap.put(dataId, receiver);
        }
    }
}
