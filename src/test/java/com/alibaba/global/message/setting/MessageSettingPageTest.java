/*
 * Checks the message settings screen through its real views. A test signs in or out, then opens
 * the activity with the main looper idled so the loaded settings are bound to the list. It reads
 * the switch rows, taps one through the shared host helper, and opens the screen again to see what
 * was saved.
 */
package com.alibaba.global.message.setting;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message settings screen, opened the way the message tab's push prompt opens it: a push
 * switch per message box category (from the backend) and the chat switch; a change is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingPageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void signIn() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        // Idling the main looper runs the queued login callbacks before the screen is opened.
        shadowOf(getMainLooper()).idle();
    }

    private MessageSettingActivity open() {
        ActivityController<MessageSettingActivity> controller =
                Robolectric.buildActivity(MessageSettingActivity.class, new Intent(app, MessageSettingActivity.class)).setup();
        // Idled so the settings loaded after setup are bound to the list before the test reads it.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static List<Switch> switches(MessageSettingActivity page) {
        ViewGroup list = page.findViewById(R.id.msg_setting_list);
        List<Switch> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Each row's last child is taken as its switch, so every row must keep the switch as
            // its final view.
            found.add((Switch) row.getChildAt(row.getChildCount() - 1));
        }
        return found;
    }

    private static Switch switchOf(MessageSettingActivity page, String type) {
        // Switches are tagged with their category type, which lets a test reach one without
        // knowing its row position.
        return page.<View>findViewById(R.id.msg_setting_list).findViewWithTag(type);
    }

    @Test
    public void categorySwitchIsSavedForTheUser() {
        signIn();
        MessageSettingActivity page = open();
        List<Switch> rows = switches(page);
        assertEquals(4, rows.size());
        // The chat switch, tagged "im", comes after the three category rows.
        assertEquals("im", rows.get(3).getTag());
        assertTrue(switchOf(page, "05").isChecked());

        new host.Host().tap(switchOf(page, "05"));

        // A second, new activity reads the saved state back: only the tapped category turns off,
        // while "04" stays on.
        MessageSettingActivity again = open();
        assertFalse(switchOf(again, "05").isChecked());
        assertTrue(switchOf(again, "04").isChecked());
    }

    @Test
    public void signedOutShowsOnlyTheChatSwitchAndItFlipsBack() {
        Login.logout();
        shadowOf(getMainLooper()).idle();
        MessageSettingActivity page = open();
        List<Switch> rows = switches(page);
        assertEquals(1, rows.size());
        Switch chat = rows.get(0);
        boolean before = chat.isChecked();

        new host.Host().tap(chat);
        // Signed out, the chat switch is expected to return to its earlier state after the tap, so
        // nothing changes.
        assertEquals(before, chat.isChecked());
    }
}
