/*
 * Robolectric tests of a single notice in a category's list, reached through the app's message
 * tab. Before each test Alice is signed in afresh; notifications then walks from the start to the
 * Notifications list and waits for its Welcome notice. Each test acts through Host and checks both
 * the screen and the backend state as Gson JSON, so a deleted notice must be gone from both.
 */
package com.alibaba.global.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.taobao.global.myaccount.ui.SettingActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.Backend;
import host.Host;

/**
 * A notice of a category's list, reached from the start: the message tab, a tapped category, its
 * notices. A tap opens the page the notice's link names; a long press offers to delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeItemTest {

    @Before
    public void signIn() {
        // Logging out first keeps a sign-in from an earlier test from carrying over.
        Login.logout();
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Host host, BooleanSupplier condition) {
        // Tries up to 60 settles; when the condition never holds, the final assert reports the
        // visible texts.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            host.settle();
        }
        assertTrue(host.texts().toString(), condition.getAsBoolean());
    }

    /** Message tab -> the "Notifications" category: its notice list. */
    private static Host notifications() {
        Host host = new Host().start("");
        host.tap("Messages");
        await(host, () -> host.texts().contains("Notifications"));
        host.tap("Notifications");
        // The list page must be on top right after the tap; its notices are awaited next.
        assertTrue(String.valueOf(host.top()), host.top() instanceof NoticeListActivity);
        await(host, () -> host.texts().contains("Welcome"));
        return host;
    }

    private static String notices() {
        // Returns the whole backend state as JSON; the tests search it for titles and channel ids.
        return new Gson().toJson(Backend.get().state());
    }

    @Test
    public void aTappedNoticeOpensThePageItsLinkNames() {
        Host host = notifications();
        host.tap("Welcome");
        // The Welcome notice's link leads to the settings page.
        assertTrue(String.valueOf(host.top()), host.top() instanceof SettingActivity);
    }

    @Test
    public void aLongPressedNoticeIsDeletedFromTheListAndTheServer() {
        Host host = notifications();
        host.longPress(Host.find(host.top().getWindow().getDecorView(), "Welcome"));
        // tapItem first idles 600 ms before tapping the menu's Delete item.
        ChatPickersTest.tapItem(host, "Delete");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this notice?", ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        host.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        await(host, () -> !host.texts().contains("Welcome"));
        // Checked separately on the backend after the row leaves the screen.
        await(host, () -> !notices().contains("\"title\":\"Welcome\""));
        // Only the long-pressed notice goes; Order confirmed, a notice of the Orders category,
        // stays.
        assertTrue(notices().contains("\"title\":\"Order confirmed\""));
        assertFalse(host.top().isFinishing());
    }

    /** The list's delete button sends no notice id: every notice of the category goes, the others stay. */
    @Test
    public void theDeleteButtonEmptiesTheCategoryOnly() {
        Host host = new Host().start("");
        host.tap("Messages");
        await(host, () -> host.texts().contains("Orders"));
        host.tap("Orders");
        await(host, () -> host.texts().contains("Your order has shipped"));
        // Taps the list's own Delete button, which is confirmed in its dialog.
        host.tap("Delete");
        host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // No entry with channelId 05 may remain in the backend state.
        await(host, () -> !notices().contains("\"channelId\":\"05\""));
        await(host, () -> !host.texts().contains("Your order has shipped") && !host.texts().contains("Order confirmed"));
        // The Notifications category's Welcome notice is untouched.
        assertTrue(notices().contains("\"title\":\"Welcome\""));
    }
}
