/*
 * Each test builds a service and adds a listener to its list, where it is held by weak reference.
 * It then sends the count-changed local broadcast and checks what the listener received, in order.
 */
package com.zalnotra.android.base.appbar;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tool bars' count services: a count-changed broadcast reaches the listeners added to a service.
 */
@RunWith(RobolectricTestRunner.class)
public class LazToolbarServicesTest {

    /**
     * Local broadcasts reach their receivers through the main looper, so idling it makes delivery
     * happen before the caller's assertion.
     */
    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aCartCountBroadcastReachesTheCartListeners() {
        LazToolbarCartService service = new LazToolbarCartService();
        List<Integer> counts = new ArrayList<>();
        // The listener is kept in a local variable because the service holds it only weakly; a
        // lambda passed straight into the WeakReference could be collected before the broadcast
        // arrives.
        LazToolbarCartService.CartCountListener listener = counts::add;
        service.cartListeners.add(new WeakReference<>(listener));
        send(new Intent(LazToolbarCartService.LAZ_CART_ITEM_COUNT_CHANGED).putExtra(LazToolbarCartService.LAZ_KEY_CART_ITEM_COUNT, 3));
        assertEquals("[3]", counts.toString());
    }

    @Test
    public void aMessageCountBroadcastReachesTheMessageListeners() {
        LazToolbarMsgService service = new LazToolbarMsgService();
        List<String> counts = new ArrayList<>();
        // Each call is recorded as "count/viewType", so the broadcast's count 5 and view type 1
        // appear as "5/1".
        LazToolbarMsgService.MessageCountListener listener = (count, viewType) -> counts.add(count + "/" + viewType);
        service.msgListeners.add(new WeakReference<>(listener));
        send(new Intent(LazToolbarMsgService.LAZ_MESSAGE_ITEM_COUNT_CHANGE)
                .putExtra(LazToolbarMsgService.LAZ_KEY_MESSAGE_ITEM_COUNT, 5)
                .putExtra(LazToolbarMsgService.LAZ_KEY_MESSAGE_VIEW_TYPE, 1));
        assertEquals("[5/1]", counts.toString());
    }
}
