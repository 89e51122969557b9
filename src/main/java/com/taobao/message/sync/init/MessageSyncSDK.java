/*
 * Starts the message sync heartbeat: initSyncSDK passes the identifier list to
 * startMessageSmartHeartBeat, which hands it to the facade's refresh handler only when a login
 * adapter is configured.
 */
package com.taobao.message.sync.init;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.sync.MessageSyncFacade;

import java.util.List;

public class MessageSyncSDK {
    public static final String TAG = "MessageSyncSDK";

    public static void initSyncSDK(List<String> identifiers) {
        startMessageSmartHeartBeat(identifiers);
    }

    /**
     * start message sync heart beat
     */
    public static void startMessageSmartHeartBeat(List<String> identifiers) {
        // Without a login adapter, no sync task starts and the call returns silently.
        if (ConfigManager.getInstance().getLoginAdapter() == null) {
            return;
        }
        MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().startSyncTask(identifiers);

    }
}
