package com.taobao.message.sync.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.message.kit.util.Env;

/**
 * Tells the message screens that a sync they wait for is over, so they stop showing progress.
 */
public class SyncLoadingUtil {
    public static final String ACTION_CLOSE_LOADING = "com.taobao.message.sync.action.CLOSE_LOADING";

    public static void closeMessageFragmentLoadingView() {
        if (Env.getApplication() == null) {
            return;
        }
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(new Intent(ACTION_CLOSE_LOADING));
    }
}
