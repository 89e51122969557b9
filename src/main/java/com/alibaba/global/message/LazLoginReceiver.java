package com.alibaba.global.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.global.message.box.MessageBoxSDK;
import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.message.platform.MessageInitializer;
import com.taobao.message.sync.MessageSyncFacade;

import g.n.b.a.notification.MessageNotificationManager2;

import java.util.Collections;
import java.util.List;

/**
 * Sign-in broadcasts for the IM: after a sign-in the signed-in buyer's IM is started as MessageInit
 * starts it for the user of the app's start (chat config, data layer, notifications of synced messages, polling sync, notice box).
 */
public class LazLoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
            return;
        }
        List<String> identifiers = Collections.singletonList(LoginUtils.getBuyerIdentifier());
        MessageComponentInit.init();
        MessageInitializer.start(identifiers);
        MessageNotificationManager2.getInstance().subscribeEvents(identifiers.get(0));
        MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().startSyncTask(identifiers);
        MessageBoxSDK.init(identifiers.get(0));
    }
}
