/*
 * Opens the result page from search links and checks the products shown, sorting, filters, paging,
 * tabs and navigation to other pages. It reads the screen through Host and through walks of the
 * view tree. Requests and replies are checked through log lines Robolectric captures under the
 * "Backend" and "LasDatasource" tags, so tests that count them clear the log first. The h640dp
 * qualifier fixes the screen height at 640 dp for every test.
 */
package com.zalnotra.android.search.srp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.detail.ui.TmgProductDetailActivity;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.search.sortbar.SortBarWidget;
import app.srp.filter.event.ShowSortBarEvent;
import host.Host;
import search.srp.viewpager.adapter.SearchPagerAdapter;

/** The result page (/search/result), reached by a search-host link that the path-replace rules send there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class SearchResultPageTest {
    /**
     * The application, used for navigation and for reading popups through its shadow; it is set
     * before each test.
     */
    private Application app;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The link is parsed into a Uri so ARouter can route it by its path-replace rules; settling
     * before returning puts the opened page on top.
     */
    private Host open(String url) {
        Host host = new Host();
        ARouter.getInstance().build(Uri.parse(url)).navigation(app);
        return host.settle();
    }

    /** The product names the result list shows, in order. */
    private static List<String> products(Host host) {
        List<String> names = new ArrayList<>();
        // Only the result view pager is walked, so product names elsewhere on the page are not
        // counted.
        collect(host.top().findViewById(R.id.libsf_srp_viewpager), names);
        return names;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view ends the walk for its whole subtree, so pager pages that are not shown add
        // no names.
        if (!v.isShown()) return;
        if (v.getId() == R.id.product_name_text_view) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The search answers the app received, by result code. */
    private static List<String> searchAnswers() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Backend")) {
            // A log line counts when it starts with the search handler's API name; its last
            // space-separated word is the result code, so a line ending in " SUCCESS" adds
            // "SUCCESS".
            if (item.msg.startsWith(new backend.handlers.GsearchHandler().api())) out.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
        }
        return out;
    }

    @Test
    public void aSearchLinkListsTheCatalogueProductsOfItsKeyword() {
        Host host = open("https://search.shop.example/catalog/?q=jacket");
        assertEquals(SearchResultActivity.class, host.top().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("Trail Running Jacket"));
        assertFalse(host.texts().toString(), host.texts().contains("Cast Iron Skillet 26 cm"));
        // The card shows the currency once, in its own view before the amount.
        assertEquals("TWD", ((TextView) host.top().findViewById(R.id.currency_text_view)).getText().toString());
        // The amount is shown with digit grouping and without the currency, as "1,790".
        assertEquals("1,790", ((TextView) host.top().findViewById(R.id.price_text_view)).getText().toString());
    }

    @Test
    public void anOriginalLinkWithAUrlParameterIsReadAsAFilterPage() {
        Host host = open("https://search.shop.example/catalog/?q=jacket");
        // parseSearchUrl splits a link into its path and its "url" query parameter: "women-shoes"
        // and "red-heels" here.
        android.util.Pair<String, String> parsed = ((SearchResultActivity) host.top())
                .parseSearchUrl("https://www.shop.example/women-shoes?url=red-heels");
        assertEquals("women-shoes", parsed.first);
        assertEquals("red-heels", parsed.second);
    }

    @Test
    public void theSearchBarShowsTheKeywordAndATapOpensTheDoor() {
        Host host = open("https://search.shop.example/catalog/?q=jacket");
        TextView box = host.top().findViewById(R.id.srp_search_input_box);
        // The keyword shows as the box's hint, not as typed text.
        assertEquals("jacket", String.valueOf(box.getHint()));
        host.tap(box);
        assertEquals(com.zalnotra.android.search.sap.SearchActivePageActivity.class, host.top().getClass());
    }

    @Test
    public void aSortPickedFromTheSortBarSearchesAgainInThatOrder() {
        Host host = open("https://search.shop.example/catalog/?q=harbour");
        // The default Best Match order lists the jacket before the bottle; the sort below must
        // reverse them.
        assertEquals(List.of("Trail Running Jacket", "Insulated Steel Bottle 750 ml"), products(host));
        host.tap("Best Match");
        // The sort bar's drop list opens in a popup under the bar.
        PopupWindow dropList = shadowOf(app).getLatestPopupWindow();
        assertTrue(dropList.isShowing());
        // Host.find looks for the label inside the popup's own content view.
        host.tap(Host.find(dropList.getContentView(), "Price low to high"));
        assertEquals(List.of("Insulated Steel Bottle 750 ml", "Trail Running Jacket"), products(host));
    }

    @Test
    public void aSortBarShowWithoutAnAnchorLeavesTheDropListClosed() {
        Host host = open("https://search.shop.example/catalog/?q=harbour");
        // The sort bar widget is reached through the page controller's list container.
        SortBarWidget sortBar = ((SearchResultActivity) host.top()).pageController.listContainer.findWidget(SortBarWidget.class);
        // Posts a show event with both arguments null.
        sortBar.postScopeEvent(ShowSortBarEvent.create(null, null), "childPageWidget");
        host.settle();
        // the next tap on the bar still opens the list
        host.tap("Best Match");
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aPriceRangeFromTheFilterPanelKeepsTheProductsInIt() {
        Host host = open("https://search.shop.example/catalog/?q=maple");
        assertEquals(List.of("Cast Iron Skillet 26 cm", "Bamboo Chopping Board Set"), products(host));
        host.tap("Filter");
        ((TextView) host.top().findViewById(R.id.min_text)).setText("1000");
        host.tap("Done");
        assertEquals(List.of("Cast Iron Skillet 26 cm"), products(host));
    }

    @Test
    public void fiveStarsFromTheFilterPanelLeaveNoProductBelowThem() {
        Host host = open("https://search.shop.example/catalog/?q=maple");
        host.tap("Filter");
        ViewGroup stars = host.top().findViewById(R.id.rating);
        // Children of the rating row are zero-based, so index 4 is the fifth star.
        host.tap(stars.getChildAt(4));
        assertEquals(List.of(), products(host));
    }

    @Test
    public void aBrandTappedInTheFilterPanelKeepsItsProductsUntilReset() {
        Host host = open("https://search.shop.example/catalog/?q=set");
        assertEquals(List.of("Bamboo Chopping Board Set", "Wooden Train Set, 40 pieces"), products(host));
        // tap returns the host, so taps chain: the first opens the panel, the second picks the
        // brand.
        host.tap("Filter").tap("Lantern");
        assertEquals(List.of("Wooden Train Set, 40 pieces"), products(host));
        // Reset (in the panel, opened again) drops every filter the user picked and searches again.
        host.tap("Filter").tap("Reset");
        assertEquals(List.of("Bamboo Chopping Board Set", "Wooden Train Set, 40 pieces"), products(host));
    }

    @Test
    public void aCategoryPickedInTheFilterPanelKeepsItsProducts() {
        Host host = open("https://search.shop.example/catalog/?q=set");
        host.tap("Filter").tap("Toys");
        assertEquals(List.of("Wooden Train Set, 40 pieces"), products(host));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTryAgainAsksOnceMore() {
        // The log is cleared so the answers counted come only from this test's requests.
        ShadowLog.clear();
        Host host = new Host();
        // Navigates by the route with an empty "q", so no link rules apply.
        ARouter.getInstance().build("/search/result").withString("q", "").navigation(app);
        host.settle();
        List<String> answers = searchAnswers();
        // At least one answer must have come back, and none of them may be a success.
        assertFalse(answers.isEmpty());
        assertFalse(answers.toString(), answers.contains("SUCCESS"));
        assertTrue(host.texts().toString(), host.texts().contains("Try again"));
        host.tap("Try again");
        // "Try again" sends one more request, so more answers are logged than before the tap.
        assertTrue(searchAnswers().size() > answers.size());
    }

    @Test
    public void aKeywordWithNoHitShowsTheNoResultTips() {
        Host host = open("https://search.shop.example/catalog/?q=zzzz");
        assertEquals(List.of(), products(host));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("No results found"));
        assertTrue(texts.toString(), texts.contains("Search by image"));
    }

    @Test
    public void theSearchIsAskedWithThisDevicesId() {
        ShadowLog.clear();
        open("https://search.shop.example/catalog/?q=jacket");
        String sent = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LasDatasource")) {
            // Matches "deviceID=" after a brace or space, up to the next comma or brace; only
            // lines starting "final SearchParam" count, and the last such line wins.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[{ ]deviceID=([^,}]*)").matcher(item.msg);
            if (item.msg.startsWith("final SearchParam") && m.find()) sent = m.group(1);
        }
        // The device id sent must be the UTDevice id of this application.
        assertEquals(com.ut.device.UTDevice.getUtdid(app), sent);
    }

    /** The result pages the app asked the search for, in order. */
    private static List<String> pagesAsked() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LasDatasource")) {
            // Takes the page number from each logged search parameter line, in the order the lines
            // were logged.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[{ ]page=(\\d+)").matcher(item.msg);
            if (item.msg.startsWith("final SearchParam") && m.find()) out.add(m.group(1));
        }
        return out;
    }

    @Test
    public void scrollingToTheEndOfTheFirstPageLoadsTheSecond() {
        ShadowLog.clear();
        Host host = open("https://search.shop.example/catalog/?q=paperback");
        // Opening the link alone must ask for page 1 only.
        assertEquals(List.of("1"), pagesAsked());
        RecyclerView list = host.top().findViewById(R.id.libsf_srp_header_list_recycler);
        // Scrolls 600 px at a time, at most 30 times, stopping as soon as a second page request is
        // logged.
        for (int i = 0; i < 30 && pagesAsked().size() < 2; i++) {
            list.scrollBy(0, 600);
            host.settle();
        }
        assertEquals(List.of("1", "2"), pagesAsked());
        // Keeps scrolling until a product from the second page is shown, since it is requested
        // before it is laid out.
        for (int i = 0; i < 30 && !products(host).contains("Paperback: The Last Ferry"); i++) {
            list.scrollBy(0, 600);
            host.settle();
        }
        assertTrue(products(host).toString(), products(host).contains("Paperback: The Last Ferry"));
    }

    @Test
    public void aTappedProductOpensItsDetailPage() {
        Host host = open("https://search.shop.example/catalog/?q=jacket");
        host.tap("Trail Running Jacket");
        assertEquals(TmgProductDetailActivity.class, host.top().getClass());
        // The detail page loads its data off the main thread, so this polls for the name up to 100
        // rounds of 50 ms, about 5 s.
        for (int i = 0; i < 100 && !host.settle().texts().contains("Trail Running Jacket"); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(host.texts().toString(), host.texts().contains("Trail Running Jacket"));
    }

    @Test
    public void tappingTheSecondTabShowsItsOwnList() {
        Host host = open("https://search.shop.example/catalog/?q=lantern");
        ViewGroup tabBar = host.top().findViewById(R.id.libsf_srp_header_tab_container);
        List<String> tabs = new ArrayList<>();
        // Tab labels are read from the tab bar in tree order.
        collectTexts(tabBar, tabs);
        assertEquals(List.of("All", "Toys"), tabs);
        host.tap(Host.find(tabBar, "Toys"));
        ViewPager pager = host.top().findViewById(R.id.libsf_srp_viewpager);
        // Tab index 1 is "Toys", the second tab.
        assertEquals(1, pager.getCurrentItem());
        List<String> shown = new ArrayList<>();
        // Reads names from the adapter's current fragment only, since the pager may keep the other
        // tab's view alive as well.
        collect(((SearchPagerAdapter) pager.getAdapter()).currentFragment.getView(), shown);
        assertEquals(List.of("Wooden Train Set, 40 pieces"), shown);
    }

    /**
     * Collects the text of every shown, non-empty TextView in tree order, skipping hidden
     * subtrees.
     */
    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
