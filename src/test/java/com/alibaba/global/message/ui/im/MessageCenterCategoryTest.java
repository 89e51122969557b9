/*
 * Checks the message box's category header in two ways. One test drives the whole app from its
 * start through the shared host and finds the list by a row title; the other hosts the fragment
 * alone in a bare activity. Both wait on the main looper for the categories and unread counts.
 * They read each count from a row's badge, and they lay the list out by hand when rows are needed
 * before any real layout pass.
 */
package com.alibaba.global.message.ui.im;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.MessagePreInit;
import com.alibaba.global.message.activity.NoticeListActivity;
import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.alibaba.global.message.platform.data.vo.NoticeCategoryVO;
import com.alibaba.global.message.ui.callback.UiCallbacks;
import com.alibaba.global.message.ui.category.CategoryListView;
import com.alibaba.global.message.ui.category.CategoryViewHolder;
import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import host.Host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre's category header (the part of the message tab above the conversations), set
 * up as the "message_pre" start task and the IM start's gateway connection do, and shown as the
 * tab's fragment shows it: the message box's categories come from the backend with the user's
 * unread counts; opening one from the message tab clears its count.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterCategoryTest {

    @Before
    public void setUp() {
        // Runs before each test, so the messaging setup and the gateway connection exist before
        // any fragment or page asks for data.
        MessagePreInit.init(RuntimeEnvironment.getApplication(), null);
        ConnectionAdapterManager.instance().registerConnection(1, new MtopConnectionImpl());
    }

    private static void signIn() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
    }

    private CategoryListView open() {
        // The fragment is built for the current buyer identity, so signing in or out must come
        // before open().
        MessageBoxCenterFragment fragment = MessageBoxCenterFragment.newInstance(LoginUtils.getBuyerIdentifier());
        fragment.setCallback(new UiCallbacks.ImSessionWithCategory() {
            // The header is initialised only once the fragment reports its component ready; the
            // other callbacks stay empty because the tests read the views directly.
            @Override public void onComponentReady() { fragment.initCategoryHeader(); }
            @Override public void onClickCategoryItem(NoticeCategoryVO category) { }
            @Override public void onCategoryDataChanged() { }
            @Override public void onCategoryTabSelect(int position, NoticeCategoryVO category) { }
            @Override public void onGlobalUnreadNumUpdate(int globalUnread) { }
            @Override public void onConversationItemClick(ConversationDO conversation) { }
            @Override public void onConversationItemLongClick(ConversationDO conversation) { }
            @Override public void onGetDataFinish(int dataSize) { }
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views, including the category
        // list, exist when the next line reads the field.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.layoutCategoryListview;
    }

    private static void await(BooleanSupplier condition) {
        // Polls at most 100 times, sleeping 30 ms and idling the looper each time (about 3
        // seconds), then fails through the final assertion if the condition is still false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static CategoryViewHolder row(CategoryListView list, int position) {
        // A RecyclerView creates view holders only during layout; an exact width of 1080 pixels
        // and a height of at most 1920 let the rows be built, so findViewHolderForAdapterPosition
        // can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return (CategoryViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static String unread(CategoryViewHolder row) {
        TextView count = row.unread.getUnreadTextView();
        // Reads as empty unless both the badge and its text view are visible, so a hidden badge
        // that still holds old text gives "".
        return count.getVisibility() == View.VISIBLE && row.unread.getVisibility() == View.VISIBLE
                ? count.getText().toString() : "";
    }

    /** The category list that shows the row of the given title, from the message tab of the start. */
    private static CategoryListView listShowing(Host host, String title) {
        // Settles up to 60 times while the title is not yet in the top window.
        for (int i = 0; i < 60 && Host.find(host.top().getWindow().getDecorView(), title) == null; i++) host.settle();
        View v = Host.find(host.top().getWindow().getDecorView(), title);
        while (!(v instanceof CategoryListView)) v = (View) v.getParent();
        return (CategoryListView) v;
    }

    private static CategoryViewHolder shown(CategoryListView list, String title) {
        return (CategoryViewHolder) list.findContainingViewHolder(Host.find(list, title));
    }

    @Test
    public void categoriesShowWithUnreadCountsAndOpeningOneClearsItsCount() {
        signIn();
        // Stored before the host starts, so the start reads the flag already set.
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
        Host host = new Host().start("");
        host.tap("Messages");
        CategoryListView list = listShowing(host, "Orders");
        // Three categories, with Orders at 2 unread and Notifications at 1 for the signed-in user.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2", unread(shown(list, "Orders")));
        assertEquals("1", unread(shown(list, "Notifications")));

        host.tap("Orders");
        assertTrue(String.valueOf(host.top()), host.top() instanceof NoticeListActivity);
        host.back();
        // The cleared count is awaited over several looper turns rather than asserted at once; the
        // other category must keep its count.
        await(() -> "".equals(unread(shown(list, "Orders"))));
        assertEquals("1", unread(shown(list, "Notifications")));
    }

    @Test
    public void signedOutListsTheCategoriesWithNothingUnread() {
        Login.logout();
        shadowOf(getMainLooper()).idle();
        CategoryListView list = open();
        // Signed out, the list still fills with the three categories, and the Notifications badge
        // must read empty.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Notifications", row(list, 1).title.getText().toString());
        assertEquals("", unread(row(list, 1)));
    }
}
