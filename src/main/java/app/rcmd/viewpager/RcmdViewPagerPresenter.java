/*
 * Keeps the recommendation view pager's tabs in step with search results. init creates the view
 * and subscribes to both the data source and the widget, so the handlers below receive their
 * events. A successful search result always rebinds the tabs, posts a ViewPagerHolder event with
 * the pager and reselects the adapter's current tab. A reload list update rebinds only when tab
 * titles or count changed. The tabs field holds the last list seen and is what hasTabsChanged
 * compares against; ClearEvent empties the adapter and ResetStateEvent refreshes the lists of the
 * added recommendation fragments other than the current one.
 */
package app.rcmd.viewpager;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import search.srp.rcmd.list.RcmdTabListWidget;
import app.rcmd.viewpager.adapter.RcmdPagerAdapter;
import com.taobao.android.searchbaseframe.event.ListUpdateEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.business.recommend.viewpager.fragment.RcmdBaseFragment;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import java.util.List;

/**
 * BaseRcmdViewPagerPresenter
 */

public class RcmdViewPagerPresenter
    extends BasePresenter2<RcmdViewPagerView, SrpViewPagerWidget>
    implements ViewPagerPresenter {

    public static final Factory<Void, RcmdViewPagerPresenter> FACTORY = new Factory<Void, RcmdViewPagerPresenter>() {
        @Override
        public RcmdViewPagerPresenter create(Void arg) {
            return new RcmdViewPagerPresenter();
        }
    };

    /**
     * Last tab list handled; null until the first successful search result.
     */
    public List<TabBean> tabs;

    /**
     * Reports a change when sizes differ or any position's showText differs, and returns false
     * while no tabs are held yet, so the first update never counts as a change. Example: held [A,
     * B], new [A, C] gives true at index 1.
     */
    public boolean hasTabsChanged(List<TabBean> tabsNew) {
        if (tabs == null || tabs.size() < 1) {
            return false;
        }

        if (tabs.size() != tabsNew.size()) {
            return true;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (!TextUtils.equals(tabs.get(i).showText, tabsNew.get(i).showText)) {
                return true;
            }
        }
        return false;
    }

    public void syncCurrentTab() {
        RcmdPagerAdapter adapter = getIView().getAdapter();
        if (adapter == null) {
            getCore().getLog().warn("BaseRcmdViewPagerPresenter", "can not find adapter");
            return;
        }

        // getCurrentTabIndex gives -1 when the adapter has no current tab in its list.
        getIView().setCurrentTab(adapter.getCurrentTabIndex());
    }

    @Override
    public void init() {
        // The view is created before subscribing because each event handler below reaches it
        // through getIView().
        getWidget().ensureView();
        getWidget().getPageHost().getDataSource().subscribe(this);
        getWidget().subscribeEvent(this);
    }

    public void onEventMainThread(ClearEvent event) {
        RcmdPagerAdapter adapter = getIView().getAdapter();
        if (adapter == null) {
            return;
        }

        adapter.clear();
    }

    public void onEventMainThread(SearchResultEvent event) {
        if (!event.isSuccess()) {
            return;
        }

        // Tabs come from the data source's total result, not from the event itself; a null or
        // failed result stops here.
        BaseSearchResult result = getWidget().getPageHost().getDataSource().getTotalSearchResult();
        if (result == null) {
            return;
        }

        if (result.isFailed()) {
            return;
        }

        List<TabBean> tabs = result.getTabs();
        // A missing or empty tab list falls back to TabBean's default tabs.
        if (tabs == null || tabs.size() == 0) {
            tabs = TabBean.createDefaultTabs();
        }
        this.tabs = tabs;

        // Binding happens on every successful result, even with unchanged tabs; afterwards the
        // pager is posted as a ViewPagerHolder event and the selected tab is synced.
        getIView().bindTabs(tabs, getWidget().createItemData());
        getWidget().postEvent(ViewPagerHolder.of(getIView().getView()));
        syncCurrentTab();
    }

    public void onEventMainThread(ResetStateEvent event) {
        // 刷新其他页面
        try {
            RcmdPagerAdapter adapter = getIView().getAdapter();
            if (adapter == null) {
                return;
            }

            // An empty adapter has no current page to compare against.
            if (adapter.getCount() < 1) {
                return;
            }

            // The current page's list widget, compared by identity below so that only the other
            // pages are refreshed.
            RcmdTabListWidget rcmdTabListWidget = adapter.getCurrentFragment().getChildPageWidget();
            List<Fragment> fragments = getWidget().getPageModel().getChildFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof RcmdBaseFragment && fragment.isAdded()) {
                    RcmdBaseFragment<RcmdTabListWidget> rcmdBaseFragment = (RcmdBaseFragment<RcmdTabListWidget>) fragment;
                    RcmdTabListWidget childPageWidget = rcmdBaseFragment.getChildPageWidget();
                    if (childPageWidget == null) {
                        continue;
                    }
                    if (rcmdTabListWidget == childPageWidget) {
                        continue;
                    }
                    if (childPageWidget instanceof RcmdTabListWidget) {
                        childPageWidget.refreshRecyclerView();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while refreshing is logged and not rethrown, which ends the loop but not
            // the event delivery.
            getCore().getLog().warn(
                    "BaseRcmdViewPagerPresenter", "ResetViewPagerState exception ->" + e.getMessage());
        }
    }

    public void onEventMainThread(ListUpdateEvent event) {
        // Updates that do not ask for a reload leave the tabs alone.
        if (!event.shouldReload()) {
            return;
        }

        BaseSearchResult result = getWidget().getPageHost().getDataSource().getTotalSearchResult();
        if (result == null) {
            return;
        }

        if (result.isFailed()) {
            return;
        }

        List<TabBean> tabs = result.getTabs();
        if (tabs == null || tabs.size() == 0) {
            tabs = TabBean.createDefaultTabs();
        }
        // Unlike a search result, a reload rebinds only when tabs changed, and it does not resync
        // the current tab.
        if (hasTabsChanged(tabs)) {
            getIView().bindTabs(tabs, getWidget().createItemData());
            getWidget().postEvent(ViewPagerHolder.of(getIView().getView()));
        }

        // Stored even when unchanged, so the next comparison uses the latest list.
        this.tabs = tabs;
    }

    @Override
    public void onPageSelected(int position) {

    }
}
