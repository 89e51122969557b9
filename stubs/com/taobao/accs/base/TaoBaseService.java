// Stand-in for the long-connection push SDK's (ACCS) service base: the callbacks a service of a
// data channel gets, and their extra data.
package com.taobao.accs.base;

import java.util.Map;

public abstract class TaoBaseService {

    public abstract void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo info);

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo info);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo info);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo info);

    public static class ExtraInfo {
        public Map<String, String> extHeader;
        public String connType;
    }

    public static class ConnectInfo {
        public String host;
        public boolean isInapp;
        public boolean isCenterHost;
        public boolean connected;
        public int errorCode;
        public String errordetail;
    }
}
