package com.alibaba.global.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.sync.MessageSyncFacade;

/**
 * A chat push from the vendor channel only says that new messages wait: on its broadcast each
 * signed-in account pulls them through the sync, as the polling sync does.
 */
public class SyncFromAgooReveiver extends BroadcastReceiver {

    public static final String TAG = "SyncFromAgooReveiver";

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".intent.action.sync_from_agoo");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConfigManager.getInstance().getEnvParamsProvider() == null) {
            return;
        }
        for (String identifier : LoginUtils.getLoginIdentifiers()) {
            String userId = LoginUtils.getAccountId(identifier);
            if (!TextUtils.isEmpty(userId)) {
                int namespace = ConfigManager.getInstance().getEnvParamsProvider().getNamespace(identifier);
                MessageSyncFacade.getInstance().sync(namespace, LoginUtils.getAccountType(identifier), userId);
            }
        }
    }
}
