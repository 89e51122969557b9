package com.alibaba.global.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.taobao.global.seller.home.SellerHomeActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import backend.handlers.BuyerSays;
import host.Host;

/**
 * The seller's chat with a buyer from the start: once the signed-in account's seller info arrives
 * (the account tab's seller-centre sync), the IM starts for the seller identifier; the seller
 * centre's message tool lists the buyers' conversations with the shop, a conversation opens with
 * its history, and a typed text is stored in that session.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerChatTest {

    @Before
    public void signedOut() {
        Login.logout();
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
    }

    static void await(Host host, BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            host.settle();
        }
        assertTrue(host.texts().toString(), condition.getAsBoolean());
    }

    @Test
    public void theSellerOpensABuyersConversationAndAnswers() {
        BuyerSays.text("alice", "3001", "Is the tent still in stock?");
        LoginController.getInstance().pwdLogin("harbour.outdoor", "secret1", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        Host host = new Host().start("");
        host.tap("Account");
        await(host, () -> host.top().findViewById(R.id.seller_center_icon).getVisibility() == View.VISIBLE);
        host.top().findViewById(R.id.seller_center_icon).performClick();
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof SellerHomeActivity);
        host.top().findViewById(R.id.seller_tools_message).performClick();
        host.settle();
        await(host, () -> host.texts().contains("Alice Chen"));

        host.tap("Is the tent still in stock?");
        assertTrue(String.valueOf(host.top()), host.top() instanceof SellerMessageListActivity);
        await(host, () -> host.texts().contains("Hello! How can we help you?"));
        EditText input = host.top().findViewById(R.id.msgcenter_panel_input_edit);
        input.setText("Yes, two are left in green.");
        host.top().findViewById(R.id.msgcenter_panel_send_icon).performClick();
        await(host, () -> host.texts().contains("Yes, two are left in green."));
        assertEquals("", input.getText().toString());
        String session = BuyerSays.session("alice", "3001").toString();
        assertTrue(session, session.contains("Yes, two are left in green."));

    }

    @Test
    public void aBuyerWithoutSellerInfoStartsNoSellerChat() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        Host host = new Host().start("");
        host.tap("Account");
        await(host, () -> host.texts().contains("Alice Chen"));
        await(host, () -> logged("notifySellerChanged"));
        // The backend is asked nothing of a seller's chat (its session list, sync).
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, "Backend".equals(item.tag) && item.msg.contains(".seller."));
        }
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
