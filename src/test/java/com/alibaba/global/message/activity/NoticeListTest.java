/*
 * Robolectric tests of a category's notice list. After a fresh sign-in, openCategory goes from the
 * message tab to the named category and checks that the list page is on top. The tests then wait
 * on the list's adapter, its visible text and the backend state as JSON.
 */
package com.alibaba.global.message.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import host.Host;

/**
 * A category's notice list, opened from the message tab by tapping the category: the category's
 * notices come from the backend, and opening it marks them read there.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {
    @Before
    public void signIn() {
        // Logging out first keeps an earlier test's sign-in from carrying over.
        Login.logout();
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Host host, BooleanSupplier condition) {
        // Tries up to 60 settles; when the condition never holds, the assert reports the visible
        // texts.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            host.settle();
        }
        assertTrue(host.texts().toString(), condition.getAsBoolean());
    }

    /** Message tab -> the category of the given title: its notice list. */
    private static Host openCategory(String title) {
        Host host = new Host().start("");
        host.tap("Messages");
        await(host, () -> host.texts().contains(title));
        host.tap(title);
        assertTrue(String.valueOf(host.top()), host.top() instanceof NoticeListActivity);
        return host;
    }

    private static String backendState() {
        return new com.google.gson.Gson().toJson(backend.Backend.get().state());
    }

    @Test
    public void aTappedCategoryListsItsNotices() {
        Host host = openCategory("Orders");
        RecyclerView notices = host.top().findViewById(R.id.recycler_view);
        // The adapter can still be null while loading, so the wait covers both its presence and
        // exactly two items.
        await(host, () -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 2);
        assertTrue(host.texts().toString(), host.texts().contains("Your order has shipped"));
    }

    @Test
    public void openingACategoryMarksItsNoticesReadOnTheServer() {
        Host host = openCategory("Notifications");
        await(host, () -> host.texts().contains("Welcome"));
        // [^}]* keeps the match inside one JSON object, so "unread":false must follow the Welcome
        // title before that object closes.
        await(host, () -> backendState().matches("(?s).*\"title\":\"Welcome\"[^}]*\"unread\":false.*"));
        // Order confirmed belongs to the Orders category and stays unread, so only the opened
        // category is marked.
        assertTrue(backendState().matches("(?s).*\"title\":\"Order confirmed\"[^}]*\"unread\":true.*"));
    }
}
