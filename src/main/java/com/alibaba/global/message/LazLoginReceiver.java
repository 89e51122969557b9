package com.alibaba.global.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.global.message.box.MessageBoxSDK;
import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.message.platform.MessageInitializer;
import com.taobao.message.sync.MessageSyncFacade;

import app.message.ChatConfig;
import g.n.b.a.bootstrap.SdkInitializer;
import g.n.b.a.notification.MessageNotificationManager2;

import java.util.Collections;
import java.util.List;

/**
 * Sign-in broadcasts for the IM: after a sign-in the signed-in buyer's IM is started as MessageInit
 * starts it for the user of the app's start (chat config, data layer, notifications of synced messages, polling sync, notice box).
 * When the account's seller info arrives (the seller centre's SELLER_CHANGED) and names a valid
 * seller, the seller identifier's IM is started: data layer, the chat config in seller mode and its
 * notifications (SdkInitializer), polling sync.
 */
public class LazLoginReceiver extends BroadcastReceiver {
    /** Sent by the seller centre's manager (SellerCenterManagerImpl) when the account's seller changes. */
    public static final String SELLER_CHANGED = "SellerCenter.Auth.Success";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && SELLER_CHANGED.equals(intent.getAction())) {
            String seller = LoginUtils.getSellerIdentifier();
            if (LoginUtils.isLogin(seller)) {
                List<String> identifiers = Collections.singletonList(seller);
                MessageInitializer.start(identifiers);
                SdkInitializer.init(new ChatConfig.Builder(seller).sellerMode(true));
                MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().startSyncTask(identifiers);
            }
            return;
        }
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
