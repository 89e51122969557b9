package com.alibaba.global.message.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.alibaba.global.message.module.selectorders.MsgSelectOrdersActivity;
import com.alibaba.global.message.module.selectproducts.MsgSelectProductsActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import host.Host;

/**
 * The chat's pickers from the start: the buyer's "+" panel opens the product and the order picker.
 * (A product card sent into the chat: SellerChatTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPickersTest {

    @Before
    public void signedOut() throws ReflectiveOperationException {
        // A new run is a new process: the "+" panel's last tap of an earlier run in this JVM is not
        // remembered (the clock starts anew with each run).
        java.lang.reflect.Field last = com.taobao.message.opensdk.util.UiUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        Login.logout();
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
    }

    /**
     * A tapped item of a list runs its click once its pressed state has shown, after the finger
     * lifts (125 ms); the user taps it after a pause (the "+" panel drops a tap within half a second of the last).
     */
    static void tapItem(Host host, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        host.tap(text);
    }

    @Test
    public void thePlusPanelOpensTheProductAndTheOrderPicker() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        Host host = new Host().start("shopapp://m.storefront.example/message/chat_page?targetid=3001&targettype=2");
        SellerChatTest.await(host, () -> host.texts().contains("Hello! How can we help you?"));
        host.tap(host.top().findViewById(R.id.msgcenter_panel_more_icon));
        tapItem(host, "Products");
        assertTrue(String.valueOf(host.top()), host.top() instanceof MsgSelectProductsActivity);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Select products") && texts.contains("Wishlist") && texts.contains("Cart"));
        host.back();
        assertTrue(String.valueOf(host.top()), host.top() instanceof MessageListActivity);
        host.tap(host.top().findViewById(R.id.msgcenter_panel_more_icon));
        tapItem(host, "Orders");
        assertTrue(String.valueOf(host.top()), host.top() instanceof MsgSelectOrdersActivity);
        assertTrue(host.texts().toString(), host.texts().contains("Select orders"));
    }

    @Test
    public void theCameraAsksForItsPermissionOnFirstUseAndOpensOnceAllowed() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Host host = new Host().start("shopapp://m.storefront.example/message/chat_page?targetid=3001&targettype=2");
        SellerChatTest.await(host, () -> host.texts().contains("Hello! How can we help you?"));
        Activity chat = host.top();
        host.tap(chat.findViewById(R.id.msgcenter_panel_more_icon));
        tapItem(host, "Camera");
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertNotNull(host.texts().toString(), asked);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        // the user allows it and taps the camera again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        if (!host.texts().contains("Camera")) host.tap(chat.findViewById(R.id.msgcenter_panel_more_icon));
        tapItem(host, "Camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());
    }
}
