// Stand-in for the long-connection push SDK's (ACCS) data listener.
package com.taobao.accs.base;

public interface AccsDataListener {
    void onData(String serviceId, String userId, String dataId, byte[] data, TaoBaseService.ExtraInfo info);

    void onSendData(String serviceId, String dataId, int errorCode, TaoBaseService.ExtraInfo info);

    void onResponse(String serviceId, String dataId, int errorCode, byte[] response, TaoBaseService.ExtraInfo info);

    void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo info);

    void onUnbind(String serviceId, int errorCode, TaoBaseService.ExtraInfo info);

    void onConnected(TaoBaseService.ConnectInfo info);

    void onDisconnected(TaoBaseService.ConnectInfo info);

    void onAntiBrush(boolean antiBrush, TaoBaseService.ExtraInfo info);
}
