/*
 * Sends push intents to MessagePushListener the way the push SDK delivers them and checks the
 * broadcast it sends next. A push whose id is not a user id goes out as the package's
 * other-message broadcast, which AgooOtherMessageReveiver turns into one system notification. A
 * push whose id is the signed-in user's id goes out as the sync broadcast. setUp initialises the
 * platform and the message kit's environment provider before either test sends a push.
 */
package com.alibaba.global.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.global.message.msgcompat.provider.DefaultEnvParamsProvider;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.message.kit.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.platform.PlatformInfo;

/** The vendor push listener of the "agoo" start task: a push that is neither chat nor notice. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushListenerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialises the platform with the ENV_PREPARE environment, a channel and two keys; it
        // runs before each test, each of which gets a new application.
        PlatformInfo.init(app, PlatformInfo.ENV_PREPARE, "google", "k1", "k2");
        // What the "message_pre" start task gives the message kit: the app's environment.
        ConfigManager.getInstance().setEnvParamsProvider(new DefaultEnvParamsProvider(app));
    }

    @Test
    public void anOtherPushIsShownAsASystemNotification() {
        Intent push = new Intent();
        push.putExtra("id", "agoo-1");
        push.putExtra("body", "{\"title\":\"Flash sale\",\"text\":\"Tea cups half price\",\"exts\":{}}");

        new MessagePushListener().onMessage(app, push);

        // Robolectric records every broadcast the app sends; the last one is taken as the
        // listener's, since it is the latest send in this test.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent other = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName() + ".intent.action.agoo_other_message_receiver", other.getAction());
        // Calling the receiver directly with that intent takes the place of delivery, so the
        // notification comes from exactly this one broadcast.
        new AgooOtherMessageReveiver().onReceive(app, other);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Flash sale", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Tea cups half price", shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void aChatPushForTheSignedInUserAsksForASync() throws Exception {
        // Logs in, then polls up to 20 times, idling and sleeping 20 ms, until the session is
        // valid, so Login.getUserId returns the id used as the push id.
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        for (int i = 0; i < 20 && !Login.checkSessionValid(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent push = new Intent();
        // A push id equal to the signed-in user's id, with a messageId in the body's exts, is what
        // this test sends as a chat push.
        push.putExtra("id", Login.getUserId());
        push.putExtra("body", "{\"title\":\"New message\",\"text\":\"hi\",\"exts\":{\"messageId\":\"m1\"}}");

        new MessagePushListener().onMessage(app, push);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(app.getPackageName() + ".intent.action.sync_from_agoo", sent.get(sent.size() - 1).getAction());
    }
}
