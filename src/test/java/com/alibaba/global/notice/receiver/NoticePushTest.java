package com.alibaba.global.notice.receiver;

import android.app.Application;
import android.content.IntentFilter;

import com.alibaba.global.message.noread.SellerMessageNonReadNumber;

import org.android.agoo.control.AgooFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A seller notice count pushed through the vendor push channel reaches the app's notice receiver
 * (registered in the manifest), which keeps the category's unread count for the seller's badge.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticePushTest {

    private static void push(Application app, String payload) {
        // The receiver as the manifest declares it (the host does not register manifest receivers).
        app.registerReceiver(new NotificationReceiver(), new IntentFilter("android.intent.action.AGOO_MSG_RECEIVED"));
        AgooFactory factory = new AgooFactory();
        factory.init(app, null, null);
        factory.msgRecevie(payload.getBytes(StandardCharsets.UTF_8), "accs", null);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void anUnreadCountPushSetsTheCategoryCount() {
        Application app = RuntimeEnvironment.getApplication();
        push(app, "{\"type\":1,\"cCode\":\"order_notice\",\"count\":3}");
        assertEquals(3, SellerMessageNonReadNumber.getInstance().getCategoryUnread("order_notice"));
    }

    @Test
    public void anotherKindOfPushOrABrokenOneChangesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        int before = SellerMessageNonReadNumber.getInstance().getCategoryUnread("campaign_notice");
        push(app, "{\"type\":2,\"cCode\":\"campaign_notice\",\"count\":5}");
        push(app, "not json");
        assertEquals(before, SellerMessageNonReadNumber.getInstance().getCategoryUnread("campaign_notice"));
    }
}
