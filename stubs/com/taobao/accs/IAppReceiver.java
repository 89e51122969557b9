// Stand-in for the long-connection push SDK's (ACCS) app callbacks.
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    void onBindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onUnbindUser(int errorCode);

    void onUnbindApp(int errorCode);

    Map<String, String> getAllServices();

    String getService(String serviceId);

    void onData(String userId, String dataId, byte[] data);

    void onSendData(String dataId, int errorCode);
}
