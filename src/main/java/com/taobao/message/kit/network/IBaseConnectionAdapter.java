package com.taobao.message.kit.network;

import com.taobao.message.kit.result.Result;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * One connection of the message kit: requests to the server (type 1, the gateway) or data pushed
 * by it (type 2, the long connection).
 */
public interface IBaseConnectionAdapter {
    Result syncRequest(MtopRequest request, Class clazz, JsonObjectConvert convert, boolean useH2);

    void asyncRequest(MtopRequest request, Class clazz, IRemoteListener listener);

    void asyncRequest(Map<String, Object> request, IResultListener listener);

    Map<String, Object> syncRequest(Map<String, Object> request);

    void onResponse(int code, Map<String, Object> result);

    void onReceive(String dataId, Map<String, Object> data);
}
