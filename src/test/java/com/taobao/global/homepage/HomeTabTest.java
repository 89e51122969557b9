package com.taobao.global.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ali.user.mobile.register.ui.AliUserRegisterActivity;
import com.taobao.global.detail.ui.TmgProductDetailActivity;
import com.taobao.global.homepage.components.flashsale.FlashSaleV2;
import com.taobao.global.hybrid.HybridActivity;
import com.zalnotra.android.search.sap.SearchActivePageActivity;
import com.tmall.falsework.ui.banner.widget.AutoLoopBanner;
import com.taobao.login4android.Login;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import backend.Backend;
import backend.handlers.HomepageDataHandler;
import com.taobao.global.homepage.model.HomepageData;
import com.taobao.global.homepage.network.HomepageUseCase;
import com.taobao.global.homepage.widget.OffsetLinearLayoutManager;
import homepage.background.BackgroundData;
import app.home.flashsale.FlashSaleHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;

/** The home tab a new user lands on after the intro: the backend's feed, whose cards open their targets. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void signedOut() {
        Login.logout();
    }

    /** The texts once the text shows, or after 15 s; the main clock moves on a frame a round. */
    private static List<String> shown(Host host, String text) {
        long end = System.currentTimeMillis() + 15_000;
        List<String> texts = host.settle().texts();
        while (!texts.contains(text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            texts = host.settle().texts();
        }
        return texts;
    }

    private static Host homeTab() {
        Host host = new Host().start("");
        host.tap("Start shopping");
        return host;
    }

    @Test
    public void homeTabShowsTheFlashSaleAndItsCardOpensTheProduct() {
        Host host = homeTab();

        List<String> texts = shown(host, "Trail Running Jacket");
        assertTrue(String.valueOf(texts), texts.contains("Trail Running Jacket"));
        assertTrue(String.valueOf(texts), texts.contains("TWD 2490"));

        host.tap("Trail Running Jacket");
        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        for (int i = 0; i < 300 && !host.texts().contains("Trail Running Jacket"); i++) host.settle();
        assertTrue(String.valueOf(host.texts()), host.texts().contains("Trail Running Jacket"));
    }

    @Test
    public void signedOutTheSignInBarOpensSignIn() {
        Host host = homeTab();
        List<String> texts = shown(host, "Sign in for your orders and coupons");
        assertTrue(String.valueOf(texts), texts.contains("Sign in for your orders and coupons"));

        // A user who never signed in here is offered the registration screen of the sign-in SDK.
        host.tap("Sign in for your orders and coupons");
        assertTrue(String.valueOf(host.top()), host.top() instanceof AliUserRegisterActivity);
    }

    @Test
    public void aRecommendationBelowTheFeedOpensItsProduct() {
        Host host = homeTab();
        shown(host, "Trail Running Jacket");
        // The recommendations are the list's last item, below the banner and the flash sale: the user scrolls down.
        RecyclerView feed = host.top().findViewById(R.id.recycler_laz_homepage_v2);
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        List<String> texts = shown(host, "Picture Book: The Night Market");
        assertTrue(String.valueOf(texts), texts.contains("Picture Book: The Night Market"));

        host.tap("Picture Book: The Night Market");
        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        texts = shown(host, "Picture Book: The Night Market");
        assertTrue(String.valueOf(texts), texts.contains("Picture Book: The Night Market"));
        texts = host.scrollTo("NT$ 420").texts();
        assertTrue(String.valueOf(texts), texts.contains("NT$ 420"));
    }

    @Test
    public void theFeedsScrollOffsetCountsTheItemsScrolledPastAfterALayout() {
        Host host = homeTab();
        shown(host, "Trail Running Jacket");
        RecyclerView feed = host.top().findViewById(R.id.recycler_laz_homepage_v2);
        feed.scrollToPosition(0);
        host.settle();
        // The user scrolls the first item just out of sight, and the feed is laid out again.
        int past = feed.getChildAt(0).getHeight() + 1;
        feed.scrollBy(0, past);
        feed.requestLayout();
        host.settle();
        assertEquals(past, ((OffsetLinearLayoutManager) feed.getLayoutManager()).getScrollOffset());
    }

    @Test
    public void theSearchBarOpensSearchWithItsHint() {
        Host host = homeTab();
        shown(host, "Trail Running Jacket");
        // the bar shows one of the backend's hints (product titles)
        String hint = ((TextView) host.top().findViewById(R.id.hp_search_tv)).getText().toString();
        assertTrue(hint, !hint.isEmpty() && !hint.equals("Search"));

        // (the same title shows on a feed card too: the tap goes to the bar itself)
        host.tap(host.top().findViewById(R.id.hp_search_layout));
        assertTrue(String.valueOf(host.top()), host.top() instanceof SearchActivePageActivity);
        assertEquals(hint, host.top().getIntent().getStringExtra("recommend_hint"));
    }

    @Test
    public void aBannerOpensItsShopsStorePage() {
        Host host = homeTab();
        shown(host, "Trail Running Jacket");
        // Back to the top of the feed, where the banners are.
        RecyclerView feed = host.top().findViewById(R.id.recycler_laz_homepage_v2);
        feed.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        host.settle();
        // The carousel turns every 5 s of the looper's clock, which the waits above move on, and a
        // turn moves on as frames are drawn, which Robolectric does not draw: the test moves it on
        // (computeScroll) and puts the finger down on the first banner's page when it rests there.
        AutoLoopBanner banner = host.top().findViewById(R.id.view_hp_top_banner_carousel);
        View page = null;
        for (int n = 0; page == null && n < 2000; n++) {
            int x = banner.getScrollX();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            banner.computeScroll();
            for (int i = 0; i < banner.getChildCount(); i++) {
                View shown = banner.getChildAt(i);
                if (shown.getTag() == banner.adapter.getBanner(0) && shown.getLeft() == x && banner.getScrollX() == x
                        && x == banner.getCurrentItem() * (banner.getWidth() + banner.getPageMargin())) page = shown;
            }
        }
        host.tap(page.findViewById(R.id.iv_mall_banner));
        // The web-page fallback opens the page a moment after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        host.settle();

        assertTrue(String.valueOf(host.top()), host.top() instanceof HybridActivity);
        String url = host.top().getIntent().getStringExtra("targetUrl");
        assertTrue(url, url.contains("/store/index") && url.contains("sellerKey=500"));
    }

    /** The product names the flash sale card shows. */
    private static List<String> onSale(Host host) {
        List<String> names = new java.util.ArrayList<>();
        android.view.ViewGroup cards = host.top().findViewById(R.id.flash_sale_contentLayout);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView name = cards.getChildAt(i).findViewById(R.id.tw_hp_flash_sale_name);
            if (cards.getChildAt(i).isShown() && name.getText().length() > 0) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void aPullOnTheFeedShowsTheFlashSaleAsTheServerNowHasIt() {
        Host host = homeTab();
        shown(host, "Trail Running Jacket");
        List<String> before = onSale(host);
        assertEquals("Trail Running Jacket", before.get(0));

        // The shop takes the jacket off the server's sale list; the home tab still shows what it loaded.
        HomepageDataHandler.onSale(Backend.get().state()).remove("900001");
        host.drawFrames(500);
        assertEquals(before, onSale(host));

        // The user pulls the feed down, from the top of the feed (in a later run of one JVM the list may have
        // moved down by itself), from the sale's countdown, and lets go: the feed asks the backend again.
        RecyclerView feed = host.top().findViewById(R.id.recycler_laz_homepage_v2);
        feed.scrollToPosition(0);
        host.drawFrames(100);
        View countdown = host.top().findViewById(R.id.laz_hp_flash_sale_v2_timer_view);
        int[] at = new int[2];
        countdown.getLocationInWindow(at);
        String where = "countdown at " + at[1] + ", feed scrolled " + feed.computeVerticalScrollOffset();
        host.pull(countdown, (int) (120 * host.top().getResources().getDisplayMetrics().density));
        for (int i = 0; i < 50 && onSale(host).contains("Trail Running Jacket"); i++) host.drawFrames(100);
        List<String> after = onSale(host);
        assertTrue(after + ", " + where, !after.contains("Trail Running Jacket") && after.contains(before.get(1)));
        assertTrue(String.valueOf(after), after.contains("Picture Book: The Night Market"));
    }

    @Test
    public void theCachedFeedDropsTheSectionJustBeforeTheLastFlashSale() {
        HomepageData data = new HomepageData();
        data.sections = new ArrayList<>();
        for (String type : new String[] {"A", "FlashSale", "B", "FlashSale", "C"}) {
            BackgroundData section = new BackgroundData();
            section.setType(type);
            data.sections.add(section);
        }
        new HomepageUseCase().filterFlashSale(data);
        List<String> types = new ArrayList<>();
        for (BackgroundData section : data.sections) types.add(section.getType());
        assertEquals(Arrays.asList("A", "C"), types);
    }

    @Test
    public void aFlashSaleCardWithoutExposureDataShowsItsNameOnceItHasOne() {
        Host host = homeTab();
        FlashSaleHolder card = new FlashSaleHolder(LayoutInflater.from(host.top()).inflate(R.layout.tw_homepage_flashsale_goods, null));
        FlashSaleV2 item = new FlashSaleV2();
        card.bind(item);
        item.itemTitle = "Trail Running Jacket";
        card.bind(item);
        assertEquals(View.VISIBLE, card.nameText.getVisibility());
        assertEquals("Trail Running Jacket", card.nameText.getText().toString());
    }
}
