package com.alibaba.global.message.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * LocalEventBus's receiver of its own local broadcasts: the LocalMessage under the "local_event"
 * extra goes to the bus's callbacks.
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        LocalMessage message = intent.getParcelableExtra(CoreConstants.LOCAL_EVENT);
        if (message != null) {
            LocalEventBus.getInstance().dispatchEvent(message);
        }
    }
}
