// Stand-in for the remote-config SDK's (Orange) service on the long-connection push channel: the
// channel hands it config-update pushes. No pushes arrive here, so every callback does nothing.
package com.taobao.orange.accssupport;

import com.taobao.accs.base.TaoBaseService;

public class OrangeAccsService extends TaoBaseService {

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo info) {
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo info) {
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo info) {
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info) {
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo info) {
    }
}
