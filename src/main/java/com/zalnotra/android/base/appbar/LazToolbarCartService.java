/*
 * Relays cart item count broadcasts to registered listeners. The static initializer builds an
 * instance when the class loads, and its constructor registers a local broadcast receiver for the
 * count-changed action. Each broadcast reads the count extra and calls every listener in
 * cartListeners whose weak reference is still live.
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
 * Service for cart updating
 */

public class LazToolbarCartService {

    /**
     * Action and extra key that senders must use for the receiver to see the count.
     */
    public static final String LAZ_CART_ITEM_COUNT_CHANGED = "laz_cart_item_count_changed";
    public static final String LAZ_KEY_CART_ITEM_COUNT = "laz_key_cart_item_count";

    public interface CartCountListener {
        void onCartCountChanged(int count);
    }

    static {
        new LazToolbarCartService();
    }

    /**
     * Weak references do not keep listeners alive; cleared entries stay in the list and are
     * skipped on dispatch.
     */
    public List<WeakReference<CartCountListener>> cartListeners;

    public LazToolbarCartService() {
        // Registered for the app's lifetime with the local broadcast manager.
        LocalBroadcastManager.getInstance(PlatformInfo.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && TextUtils.equals(LAZ_CART_ITEM_COUNT_CHANGED, intent.getAction())) {
                    // A broadcast without the extra delivers a count of 0.
                    int count = intent.getIntExtra(LAZ_KEY_CART_ITEM_COUNT, 0);
                    for (WeakReference<CartCountListener > ref : cartListeners) {
                        CartCountListener listener = ref.get();
                        if (listener != null) {
                            listener.onCartCountChanged(count);
                        }
                    }
                }
            }
        }, new IntentFilter(LAZ_CART_ITEM_COUNT_CHANGED));
        cartListeners = new ArrayList<>();
    }
}
