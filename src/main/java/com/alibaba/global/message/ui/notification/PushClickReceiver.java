/*
 * Builds the broadcast intents for a click and for a dismiss. Each action is the app's package
 * name plus a fixed suffix, and each intent is limited to the app's own package.
 */
package com.alibaba.global.message.ui.notification;

import android.content.Context;
import android.content.Intent;

/**
 * 推送点击事件 Receiver
 */
public class PushClickReceiver {
    public static final String TAG = "PushClickReceiver";

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".intent.action.messagebox_push_click");
        // Setting the package means only components inside this app can receive the broadcast.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static Intent createDeleteIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".intent.action.messagebox_push_delete");
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
