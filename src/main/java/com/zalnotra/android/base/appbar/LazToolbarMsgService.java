/*
 * Relays message count broadcasts to registered listeners. The static initializer creates an
 * instance when the class loads, and its constructor registers a local broadcast receiver for the
 * count-change action. Each broadcast reads a count and a view type and passes both to every
 * listener in msgListeners that is still reachable.
 */
package com.zalnotra.android.base.appbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.platform.PlatformInfo;

/**
 * Service for message updating
 */
public class LazToolbarMsgService {

    /**
     * Action and extra keys that senders must use; the receiver reads both extras from the same
     * intent.
     */
    public static final String LAZ_MESSAGE_ITEM_COUNT_CHANGE = "laz_message_item_count_change";
    public static final String LAZ_KEY_MESSAGE_VIEW_TYPE = "laz_key_message_view_type";
    public static final String LAZ_KEY_MESSAGE_ITEM_COUNT = "laz_key_message_item_count";

    public interface MessageCountListener {
        /**
         * viewType is forwarded as received, and it is 0 when the broadcast omits it.
         */
        void onMessageCountChanged(int count, int viewType);
    }

    static {
        new LazToolbarMsgService();
    }

    /**
     * Listeners are weakly held, and cleared references remain in the list but are skipped.
     */
    public List<WeakReference<MessageCountListener>> msgListeners;

    public LazToolbarMsgService() {
        // Registered for the app's lifetime with the local broadcast manager.
        LocalBroadcastManager.getInstance(PlatformInfo.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && TextUtils.equals(LAZ_MESSAGE_ITEM_COUNT_CHANGE, intent.getAction())) {
                    int count = intent.getIntExtra(LAZ_KEY_MESSAGE_ITEM_COUNT, 0);
                    // Both extras default to 0 when absent.
                    int viewType = intent.getIntExtra(LAZ_KEY_MESSAGE_VIEW_TYPE, 0);
                    for (WeakReference<MessageCountListener > ref : msgListeners) {
                        MessageCountListener listener = ref.get();
                        if (listener != null) {
                            listener.onMessageCountChanged(count, viewType);
                        }
                    }
                }
            }
        }, new IntentFilter(LAZ_MESSAGE_ITEM_COUNT_CHANGE));
        msgListeners = new ArrayList<>();
    }
}
