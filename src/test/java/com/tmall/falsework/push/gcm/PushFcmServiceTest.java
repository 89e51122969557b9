package com.tmall.falsework.push.gcm;

import static org.junit.Assert.assertEquals;

import com.alibaba.global.message.noread.SellerMessageNonReadNumber;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/**
 * A Firebase message (the manifest's MESSAGING_EVENT service) hands its "payload" on to the push
 * channel, which reaches the app's push receivers as any other push does.
 */
@RunWith(RobolectricTestRunner.class)
public class PushFcmServiceTest {

    private static int deliver(RemoteMessage message, String category) throws InterruptedException {
        Host host = new Host();
        Robolectric.setupService(PushFcmService.class).onMessageReceived(message);
        // The payload is handed on after 200 ms on a pool thread.
        for (int i = 0; i < 20 && SellerMessageNonReadNumber.getInstance().getCategoryUnread(category) == 0; i++) {
            Thread.sleep(50);
            host.settle();
        }
        return SellerMessageNonReadNumber.getInstance().getCategoryUnread(category);
    }

    @Test
    public void aFirebasePushReachesTheAppsPushReceivers() throws Exception {
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("payload", "{\"type\":1,\"cCode\":\"logistics_notice\",\"count\":4}").build();

        assertEquals(4, deliver(message, "logistics_notice"));
    }

    @Test
    public void aFirebaseMessageWithoutPayloadIsDropped() throws Exception {
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("body", "{\"type\":1,\"cCode\":\"promo_notice\",\"count\":2}").build();

        assertEquals(0, deliver(message, "promo_notice"));
    }
}
