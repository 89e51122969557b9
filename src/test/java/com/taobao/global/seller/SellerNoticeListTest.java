/*
 * Robolectric tests of a seller notice category's list, each starting from the SellerCentreTest
 * seller state. One test opens the list by route with a category code and name, then checks the
 * order of the listed notices and the Notice rows stored for that category. The other reaches the
 * list through seller home and the message centre, and runs load-more on the list's refresh frame
 * until the backend has nothing older.
 */
package com.taobao.global.seller;

import static com.taobao.global.seller.SellerCentreTest.await;
import static com.taobao.global.seller.SellerCentreTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.global.message.db.DBManager;
import com.alibaba.global.notice.domain.Notice;
import com.taobao.global.seller.notice.SellerNoticeListActivity;
import com.alibaba.global.message.activity.SellerMessageCenterActivity;
import com.taobao.qui.component.refresh.CoPullToRefreshView;
import com.taobao.tmoversea.android.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import host.Host;

/**
 * A seller notice category's list (/seller/notice-list with the category, as the seller's message
 * centre opens it): the backend's notices of that category, newest first, kept in the message
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerNoticeListTest {

    @Before
    public void seller() {
        new SellerCentreTest().seller();
    }

    @Test
    public void aCategoryListsItsNoticesAndStoresThem() throws Exception {
        // The app is started with an empty link, and the list is then opened by route with the two
        // extras the message centre passes.
        Host host = new Host().start("");
        ARouter.getInstance().build(Uri.parse("/seller/notice-list"))
                .withString("k_category_code", "system_notice")
                .withString("k_category_name", "System")
                .navigation(host.top());
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof SellerNoticeListActivity);
        await(host, () -> shows(host, "Password changed"));
        List<String> texts = host.texts();
        // Newest first: the text "Shop review passed" must come before "Password changed" in the
        // screen's texts.
        assertTrue(texts.toString(), texts.indexOf("Shop review passed") < texts.indexOf("Password changed"));
        // A notice from another category must not be listed.
        assertTrue(texts.toString(), !texts.contains("Join the 12.12 sale"));

        // queryForList delivers its rows through a callback, and the future turns that into a
        // blocking get that gives up after 10 seconds.
        CompletableFuture<List<Notice>> stored = new CompletableFuture<>();
        DBManager.instance().getDBProvider().queryForList(Notice.class, " category_code=? ",
                new String[]{"system_notice"}, null, 10, stored::complete);
        // Two rows are stored under system_notice, matching the two notices listed.
        assertEquals(2, stored.get(10, TimeUnit.SECONDS).size());
    }

    /**
     * Seller home -> message tool -> the "Products" category: the first page (the ten newest); a
     * pull-up (the frame's load-more, as it runs after a drag past the footer) adds the older ones
     * from the backend, and one more finds none.
     */
    @Test
    public void aPullUpLoadsTheOlderNoticesFromTheBackend() {
        Host host = SellerCentreTest.click(SellerCentreTest.sellerHome(), R.id.seller_tools_message, SellerMessageCenterActivity.class);
        await(host, () -> shows(host, "Products"));
        host.tap("Products");
        assertTrue(String.valueOf(host.top()), host.top() instanceof SellerNoticeListActivity);
        await(host, () -> shows(host, "Listing approved: Trail Running Jacket"));
        RecyclerView list = host.top().findViewById(R.id.seller_notice_list);
        CoPullToRefreshView frame = host.top().findViewById(R.id.refresh_layout);
        // The first page holds ten items.
        assertEquals(10, list.getAdapter().getItemCount());

        frame.autoRefresh(true, false);
        // One load-more adds the two older notices, bringing the count from 10 to 12.
        await(host, () -> list.getAdapter().getItemCount() == 12);
        // The last row is only bound once it is scrolled into view, so its text can show only
        // after this call.
        list.scrollToPosition(11);
        await(host, () -> shows(host, "Listing approved: Bamboo Chopping Board Set"));

        // A further load-more finds no more notices: the count stays at 12 and the frame must not
        // be left refreshing.
        frame.autoRefresh(true, false);
        host.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(!frame.isRefreshing());
    }
}
