/*
 * Exercises the recommendation feed's data source and its lists under Robolectric. @Before sets up
 * the search SDK and keeps SdkHolder.sdk as core, which every RcmdDataSource is built on. The data
 * tests start searches, poll with await until the source is idle, and compare item ids in order;
 * an RcmdDiskCache per scene carries answers from one source to the next. The view tests either
 * build nested RecyclerViews by hand and drive them with drag, or start the app with Host and
 * count scroll listeners on the feed's partner lists across reloads.
 */
package app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.business.recommend.list.ui.RcmdRecyclerView;
import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.event.ListUpdateEvent;
import com.taobao.global.homepage.view.HomePageFragment;
import com.taobao.login4android.Login;
import com.taobao.tmoversea.android.R;
import com.zalnotra.android.search.recommend.model.RcmdResult;
import com.zalnotra.android.search.recommend.utils.RcmdCellBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bootstrap2.SdkInitializer;
import app.list.padding.SdkHolder;
import app.list.padding.SearchBootstrap;
import app.recommend.data.RcmdDataSource;
import app.search.recommend.data.RcmdDiskCache;
import host.Host;
import recommend.base.BaseRecommendModule;

/**
 * The recommendation feed's data source, as RecommendFragment.createSearchModel makes it, against
 * the in-process backend; the search SDK is the one SearchBootstrap.init sets up (network adapter,
 * "lazadaRecommend" parser, nt_rcmd_product cells).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest {
    private CoreContext core;

    @Before
    public void sdk() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(app, new Object());
        SearchBootstrap.init(app);
        core = SdkHolder.sdk;
    }

    private static void await(RcmdDataSource feed) {
        // Up to 200 rounds of idling the main looper and sleeping 10 ms, about two seconds. The
        // loop stops once no task is running and the first search is done.
        for (int i = 0; i < 200 && (feed.isTaskRunning() || !feed.isFirstSearchDone()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a RuntimeException, so it fails the test instead of ending
                // the wait early.
                throw new RuntimeException(e);
            }
        }
    }

    private static List<String> itemIds(RcmdResult result) {
        List<String> ids = new ArrayList<>();
        // Every cell is cast to RcmdCellBean; a cell of another type would throw
        // ClassCastException.
        for (int i = 0; i < result.getCellsCount(); i++) {
            ids.add(((RcmdCellBean) result.getCell(i)).itemId);
        }
        return ids;
    }

    @Test
    public void homeFeedLoadsTheBestSellersPageByPage() {
        RcmdDataSource feed = new RcmdDataSource(core, "home");
        // With a page size of 4, the first page gives four ids and the next page brings the total
        // to eight.
        feed.pageSize = 4;
        assertTrue(feed.doNewSearch());
        await(feed);
        RcmdResult result = feed.getTotalSearchResult();
        assertTrue(String.valueOf(result.getError()), result.isSuccess());
        assertEquals(List.of("900003", "900001", "900005", "900002"), itemIds(result));
        RcmdCellBean first = (RcmdCellBean) result.getCell(0);
        assertEquals("nt_rcmd_product", first.type);
        assertEquals("Cast Iron Skillet 26 cm", first.getName());
        assertEquals("https://item.shop.example/products/900003.html", first.getItemUrl());

        // The second page is appended; the catalogue has more products still.
        assertTrue(feed.hasNextPage());
        assertTrue(feed.doNextPageSearch());
        // The first search is already done, so this wait only checks whether a task is running.
        for (int i = 0; i < 200 && feed.isTaskRunning(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertEquals(List.of("900003", "900001", "900005", "900002", "900004", "900006", "900007", "900008"), itemIds(feed.getTotalSearchResult()));
        assertTrue(feed.hasNextPage());
    }

    @Test
    public void productPageFeedLeavesOutTheProductAndIsKeptForTheNextVisit() {
        RcmdDataSource feed = new RcmdDataSource(core, "detail");
        feed.setCacheProvider(new RcmdDiskCache("detail"));
        // Passing this product's id as itemId leaves it out of the answer, as the next two checks
        // show.
        feed.addTppParam("itemId", "900003");
        assertTrue(feed.doNewSearch());
        await(feed);
        // Only the first five ids are compared; the assertion after it checks that the product is
        // absent from the whole list.
        assertEquals(List.of("900001", "900005", "900002", "900004", "900006"), itemIds(feed.getTotalSearchResult()).subList(0, 5));
        assertFalse(itemIds(feed.getTotalSearchResult()).contains("900003"));

        // A new source of the same scene shows the kept answer before any request.
        RcmdDataSource next = new RcmdDataSource(core, "detail");
        next.setCacheProvider(new RcmdDiskCache("detail"));
        // Loads from the disk cache that the first source filled; the result is marked as cached
        // and has the same ids.
        assertTrue(next.doLoadCacheSearch());
        assertTrue(next.getTotalSearchResult().isCache());
        assertEquals(itemIds(feed.getTotalSearchResult()), itemIds(next.getTotalSearchResult()));

        // Nothing kept for another scene.
        RcmdDataSource other = new RcmdDataSource(core, "cart");
        other.setCacheProvider(new RcmdDiskCache("cart"));
        // The "cart" scene has its own cache, which nothing filled, so loading from it returns
        // false.
        assertFalse(other.doLoadCacheSearch());
    }

    @Test
    public void aFeedShownFromTheKeptAnswerGoesOnWithTheSecondPage() {
        RcmdDataSource feed = new RcmdDataSource(core, "home");
        feed.pageSize = 4;
        feed.setCacheProvider(new RcmdDiskCache("home"));
        assertTrue(feed.doNewSearch());
        await(feed);

        RcmdDataSource next = new RcmdDataSource(core, "home");
        next.pageSize = 4;
        next.setCacheProvider(new RcmdDiskCache("home"));
        assertTrue(next.doLoadCacheSearch());
        // After a cached first page of four, the next page continues with ids five to eight, just
        // as it does after a network load.
        assertTrue(next.doNextPageSearch());
        await(next);
        assertEquals(List.of("900003", "900001", "900005", "900002", "900004", "900006", "900007", "900008"), itemIds(next.getTotalSearchResult()));
    }

    /** An adapter of count views, the one at each position made by makes. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> views(int count, java.util.function.IntFunction<View> makes) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
                // Because getItemViewType returns the position, the view type passed here equals
                // the position, so each row gets its own holder from makes.
                return new RecyclerView.ViewHolder(makes.apply(position)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    /** A finger on the list from y to y + dy over ms, then still for restMs, then lifted. */
    private static void drag(View list, int y, int dy, long ms, long restMs) {
        // All events share the down time t. Moves come every 10 ms with y moving linearly:
        // drag(list, 100, 200, 40, 0) sends y = 150, 200, 250, 300 at 10 to 40 ms. Rest moves come
        // every 16 ms at y + dy, and the lift comes at t + ms + restMs. The three-second idle lets
        // any fling run out.
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (long at = 10; at <= ms; at += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + at, MotionEvent.ACTION_MOVE, 50, y + dy * at / ms, 0));
        }
        for (long at = ms + 16; at <= ms + restMs; at += 16) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + at, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + ms + restMs, MotionEvent.ACTION_UP, 50, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void aFlingThatEndedBelowTheTopIsNotHandedToThePageOnALaterDrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> pageFlings = new ArrayList<>();
        RecyclerView page = new RecyclerView(activity) {
            @Override
            public boolean fling(int velocityX, int velocityY) {
                // Every fling the outer page receives is recorded, so a fling handed on by the
                // inner list shows up here.
                pageFlings.add(velocityY);
                return super.fling(velocityX, velocityY);
            }
        };
        page.setLayoutManager(new LinearLayoutManager(activity));
        RcmdRecyclerView list = new RcmdRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // 40 rows of 100 px give the inner list room to scroll far past its holder's height.
        list.setAdapter(views(40, i -> {
            View row = new View(activity);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return row;
        }));
        // a header above the recommendations' holder
        page.setAdapter(views(2, i -> {
            FrameLayout item = new FrameLayout(activity);
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i == 0 ? 300 : 470));
            if (i == 1) item.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return item;
        }));
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling the list 2000 px down leaves it room to fling back toward its top.
        list.scrollBy(0, 2000);

        // a fast swipe down on the list while its holder is below the top: the list flings upward and stops
        drag(list, 100, 200, 40, 0);
        assertTrue(pageFlings.isEmpty());
        // the page is scrolled until the holder is at the top, then the list is dragged and let go at rest
        page.scrollBy(0, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((View) list.getParent()).getTop());
        // A slow 60 px drag over 120 ms, then 300 ms held still before the lift: the earlier fling
        // must not be passed to the page now.
        drag(list, 100, 60, 120, 300);
        assertEquals(List.of(), pageFlings);
    }

    /** The scroll listener counts of the recommendation page lists under v. */
    private static List<Integer> scrollListenerCounts(View v, List<Integer> counts) {
        // The private scrollListeners field is read by reflection, and its size is counted for
        // each partner list in the view tree.
        if (v instanceof PartnerRecyclerView) counts.add(((List<?>) ReflectionHelpers.getField(v, "scrollListeners")).size());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollListenerCounts(((ViewGroup) v).getChildAt(i), counts);
        }
        return counts;
    }

    private static HomePageFragment homePage(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            // Searches depth-first through child fragment managers and returns the first home page
            // fragment found, or null.
            HomePageFragment found = f instanceof HomePageFragment ? (HomePageFragment) f : homePage(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theHomeFeedsPageListsGetOneScrollListenerHoweverOftenTheyReload() {
        // Logs out first, so the feed loads as a signed-out user.
        Login.logout();
        Host host = new Host().start("");
        host.tap("Start shopping");
        // Up to 300 rounds of drawFrames(16), until a product from the feed's first page is on
        // screen.
        for (int i = 0; i < 300 && !host.texts().contains("Trail Running Jacket"); i++) host.drawFrames(16);
        RecyclerView feed = host.top().findViewById(R.id.recycler_laz_homepage_v2);
        // Jumps to the last item so the recommendation section is laid out, then waits for one of
        // its products.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 300 && !host.texts().contains("Picture Book: The Night Market"); i++) host.drawFrames(16);
        // The home page's recommendModule field is read by reflection to reach its search model.
        BaseRecommendModule feedModule = ReflectionHelpers.getField(homePage(((FragmentActivity) host.top()).getSupportFragmentManager()), "recommendModule");

        // The feed's list is reloaded with the same tabs, twice: its pages and their lists stay.
        feedModule.getSearchModel().postEvent(ListUpdateEvent.create(true));
        host.drawFrames(500);
        List<Integer> once = scrollListenerCounts(host.top().getWindow().getDecorView(), new ArrayList<>());
        feedModule.getSearchModel().postEvent(ListUpdateEvent.create(true));
        host.drawFrames(500);
        // A non-empty list proves that partner lists were found, so the equality below is not
        // trivially true.
        assertFalse(once.isEmpty());
        assertEquals(once, scrollListenerCounts(host.top().getWindow().getDecorView(), new ArrayList<>()));
    }
}
