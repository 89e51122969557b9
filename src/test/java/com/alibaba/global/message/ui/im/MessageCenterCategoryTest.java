package com.alibaba.global.message.ui.im;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.MessagePreInit;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre's category header (the part of the message tab above the conversations), set
 * up as the "message_pre" start task and the IM start's gateway connection do, and shown as the
 * tab's fragment shows it: the message box's categories come from the backend with the user's
 * unread counts; opening one clears its count, also on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterCategoryTest {
    private final List<NoticeCategoryVO> opened = new ArrayList<>();

    @Before
    public void setUp() {
        MessagePreInit.init(RuntimeEnvironment.getApplication(), null);
        ConnectionAdapterManager.instance().registerConnection(1, new MtopConnectionImpl());
    }

    private static void signIn() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
    }

    private CategoryListView open() {
        MessageBoxCenterFragment fragment = MessageBoxCenterFragment.newInstance(LoginUtils.getBuyerIdentifier());
        fragment.setCallback(new UiCallbacks.ImSessionWithCategory() {
            @Override public void onComponentReady() { fragment.initCategoryHeader(); }
            @Override public void onClickCategoryItem(NoticeCategoryVO category) { opened.add(category); }
            @Override public void onCategoryDataChanged() { }
            @Override public void onCategoryTabSelect(int position, NoticeCategoryVO category) { }
            @Override public void onGlobalUnreadNumUpdate(int globalUnread) { }
            @Override public void onConversationItemClick(ConversationDO conversation) { }
            @Override public void onConversationItemLongClick(ConversationDO conversation) { }
            @Override public void onGetDataFinish(int dataSize) { }
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.layoutCategoryListview;
    }

    private static void await(BooleanSupplier condition) {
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return (CategoryViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static String unread(CategoryViewHolder row) {
        TextView count = row.unread.getUnreadTextView();
        return count.getVisibility() == View.VISIBLE && row.unread.getVisibility() == View.VISIBLE
                ? count.getText().toString() : "";
    }

    @Test
    public void categoriesShowWithUnreadCountsAndOpeningOneClearsItsCount() {
        signIn();
        CategoryListView list = open();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        await(() -> adapter.getItemCount() == 3);
        assertEquals("Orders", row(list, 0).title.getText().toString());
        assertEquals("Promotions", row(list, 2).title.getText().toString());
        assertEquals("2", unread(row(list, 0)));

        row(list, 0).itemView.performClick();
        await(() -> opened.size() == 1);
        assertEquals("05", opened.get(0).channelId);

        CategoryListView again = open();
        await(() -> again.getAdapter().getItemCount() == 3 && row(again, 1) != null
                && "1".equals(unread(row(again, 1))));
        assertEquals("", unread(row(again, 0)));
    }

    @Test
    public void signedOutListsTheCategoriesWithNothingUnread() {
        Login.logout();
        shadowOf(getMainLooper()).idle();
        CategoryListView list = open();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Notifications", row(list, 1).title.getText().toString());
        assertEquals("", unread(row(list, 1)));
    }
}
