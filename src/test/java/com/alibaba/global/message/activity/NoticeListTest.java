package com.alibaba.global.message.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.MessagePreInit;
import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.alibaba.global.message.platform.data.vo.NoticeCategoryVO;
import com.alibaba.global.message.ui.callback.UiCallbacks;
import com.alibaba.global.message.ui.category.CategoryListView;
import com.alibaba.global.message.ui.im.MessageBoxCenterFragment;
import com.alibaba.global.message.utils.LoginUtils;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A category's notice list, opened as the message tab opens it when a category is tapped: the
 * category's notices come from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {
    @Before
    public void setUp() {
        MessagePreInit.init(RuntimeEnvironment.getApplication(), null);
        ConnectionAdapterManager.instance().registerConnection(1, new MtopConnectionImpl());
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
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

    /** The message centre; a tapped category opens its notice list as the message tab does. */
    private static AppCompatActivity centre(MessageBoxCenterFragment[] shown) {
        String identifier = LoginUtils.getBuyerIdentifier();
        MessageBoxCenterFragment fragment = MessageBoxCenterFragment.newInstance(identifier);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment.setCallback(new UiCallbacks.ImSessionWithCategory() {
            @Override public void onComponentReady() { fragment.initCategoryHeader(); }
            @Override public void onClickCategoryItem(NoticeCategoryVO category) {
                NoticeListActivity.launch(activity, category, identifier);
            }
            @Override public void onCategoryDataChanged() { }
            @Override public void onCategoryTabSelect(int position, NoticeCategoryVO category) { }
            @Override public void onGlobalUnreadNumUpdate(int globalUnread) { }
            @Override public void onConversationItemClick(ConversationDO conversation) { }
            @Override public void onConversationItemLongClick(ConversationDO conversation) { }
            @Override public void onGetDataFinish(int dataSize) { }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shown[0] = fragment;
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void aTappedCategoryListsItsNotices() {
        MessageBoxCenterFragment[] shown = new MessageBoxCenterFragment[1];
        AppCompatActivity home = centre(shown);
        CategoryListView categories = shown[0].layoutCategoryListview;
        await(() -> categories.getAdapter().getItemCount() == 3 && row(categories, 0) != null);
        row(categories, 0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), opened.getComponent().getClassName());

        NoticeListActivity page = Robolectric.buildActivity(NoticeListActivity.class, opened).setup().get();
        RecyclerView notices = page.findViewById(R.id.recycler_view);
        await(() -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 2 && row(notices, 0) != null);
    }

    /** The category list's row of the given title, and the notice list it opens. */
    private static NoticeListActivity openCategory(String title) {
        MessageBoxCenterFragment[] shown = new MessageBoxCenterFragment[1];
        AppCompatActivity home = centre(shown);
        CategoryListView categories = shown[0].layoutCategoryListview;
        await(() -> categories.getAdapter().getItemCount() == 3 && row(categories, 2) != null);
        for (int i = 0; i < 3; i++) {
            View r = row(categories, i);
            if (host.Host.find(r, title) != null) {
                r.performClick();
                break;
            }
        }
        Intent opened = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(NoticeListActivity.class, opened).setup().get();
    }

    private static String backendState() {
        return new com.google.gson.Gson().toJson(backend.Backend.get().state());
    }

    @Test
    public void openingACategoryMarksItsNoticesReadOnTheServer() {
        shadowOf(getMainLooper()).idle();
        NoticeListActivity page = openCategory("Notifications");
        RecyclerView notices = page.findViewById(R.id.recycler_view);
        await(() -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 1);
        await(() -> backendState().matches("(?s).*\"title\":\"Welcome\"[^}]*\"unread\":false.*"));
        assertTrue(backendState().matches("(?s).*\"title\":\"Order confirmed\"[^}]*\"unread\":true.*"));
    }
}
