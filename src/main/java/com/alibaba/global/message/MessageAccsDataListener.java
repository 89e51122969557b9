/*
 * Connects ACCS channel callbacks to the messaging kit. Incoming data is packed into a map and
 * passed to the connection adapter registered under type 2, and then its data ID is reported for
 * log upload. Each connect after the first successful one re-runs the data-init check for every
 * login identifier. The other callbacks are empty.
 */
package com.alibaba.global.message;

import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.accs.base.AccsDataListener;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.platform.MessageInitializer;
import com.taobao.message.sync.network.uploadlog.LogServiceUploadLogManager;

import java.util.HashMap;
import java.util.Map;

public class MessageAccsDataListener implements AccsDataListener {

    /**
     * Stays true until the first connected callback, which counts as the initial connection and
     * skips the init check.
     */
    public boolean isFirstConnected = true;

    @Override
    public void onData(String serviceId, String s1, String dataId, byte[] bytes,
                       TaoBaseService.ExtraInfo extraInfo) {
        // The "data" key holds the raw bytes, the entry that AccsConnectionReceiver reads and
        // decodes.
        Map<String, Object> map = new HashMap<>();
        map.put("serviceId", serviceId);
        map.put("userId", s1);
        map.put("dataId", dataId);
        map.put("data", bytes);
        map.put("extraInfo", extraInfo);
        ConnectionAdapterManager.instance().getConnection(2).onReceive(serviceId, map);
        LogServiceUploadLogManager.uploadAccs(dataId);
    }

    @Override
    public void onSendData(String s, String s1, int i, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onConnected(TaoBaseService.ConnectInfo connectInfo) {
        // Reports with connected false are ignored and leave the first-connection flag unchanged.
        if (connectInfo.connected) {
            if (isFirstConnected) {
                isFirstConnected = false;
                return;
            }

            for (String identifier : LoginUtils.getLoginIdentifiers()) {
                MessageInitializer.checkMessageDataInit(identifier);
            }
        }
    }

    @Override
    public void onDisconnected(TaoBaseService.ConnectInfo connectInfo) {

    }

    @Override
    public void onBind(String s, int i, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String s, int i, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onResponse(String s, String s1, int i, byte[] bytes, TaoBaseService.ExtraInfo extraInfo) {

    }

    @Override
    public void onAntiBrush(boolean b, TaoBaseService.ExtraInfo extraInfo) {

    }
}
