/*
 * Robolectric tests that reach the seller's message pages by ARouter path rather than by taps.
 * route signs in as the seller account, navigates from the application context and settles the
 * host, so host.top() is the page the route opened. The tests then check what the page shows, or
 * that it refused to open.
 */
package com.alibaba.global.message.activity;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.login4android.login.LoginController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seller's message centre, opened by its route (/message/seller_page) as the seller home's
 * message tool opens it: the seller's notice categories come from the backend with their unread
 * counts, the ones the app does not show left out.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerMessagePageTest {

    private static Host route(String path) {
        Host host = new Host();
        LoginController.getInstance().pwdLogin("harbour.outdoor", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
        ARouter.getInstance().build(Uri.parse(path)).navigation(RuntimeEnvironment.getApplication());
        return host.settle();
    }

    private static void await(Host host, java.util.function.BooleanSupplier condition) {
        // Runs up to 100 rounds of a 30 ms sleep plus a settle, about 3 s. Unlike the other tests'
        // await, it does not assert; the test does.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            host.settle();
        }
    }

    @Test
    public void theSellerPageShowsTheNoticeCategoriesWithTheirUnreadCounts() {
        Host host = route("/message/seller_page");
        // Requires the exact class, not a subclass.
        assertEquals(SellerMessageCenterActivity.class, host.top().getClass());

        await(host, () -> host.texts().contains("Orders"));
        java.util.List<String> shown = host.texts();
        assertTrue(shown.toString(), shown.contains("System") && shown.contains("Orders") && shown.contains("Products"));
        // Finance is one of the categories the page leaves out.
        assertTrue(shown.toString(), !shown.contains("Finance"));
        // An unread count of 2 appears as its own text.
        assertTrue(shown.toString(), shown.contains("2"));
    }

    @Test
    public void theSellerChatWithoutABuyerShowsTheToastAndCloses() {
        Host host = route("/message/seller_chat_page");
        // Without buyer parameters, the chat route shows this toast.
        assertEquals("parameters of this account are uncompleted", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Passes when nothing is on top, when another page is on top, or when the chat page is
        // finishing.
        assertTrue(host.top() == null || !(host.top() instanceof SellerMessageListActivity) || host.top().isFinishing());
    }
}
