/*
 * Presenter for a tab's recommendation list that picks nested scrolling from page config and
 * drives a cache-then-network load. When the data source has no result yet, loadData starts a
 * cache search. When a result already exists, it posts a ChildPageEvent to the childPageWidget
 * scope. When a cached result arrives, the presenter follows it with a silent new search.
 */
package search.srp.rcmd.list;

import android.app.Activity;

import com.taobao.android.searchbaseframe.business.recommend.RcmdConfig;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.list.BaseListPresenter;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.ChildPageEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;

public class RcmdTabListPresenter extends BaseListPresenter<RcmdTabListViewContract, RcmdTabListWidget> implements RcmdTabListPresenterContract {

    /**
     * 是否启用NestedScroll
     *
     * @return 默认为true
     */
    @Override
    public boolean isNestedScrollEnabled() {
        // A true RCMD_NESTED_SCROLL_LIST flag turns nested scrolling off here; an absent flag
        // counts as false, which gives the default of true.
        if (getWidget().getPageHost().getPageConfig().getBoolean("RCMD_NESTED_SCROLL_LIST", false)) {
            return false;
        }
        return true;
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        SearchDataSource searchController = getWidget().getPageHost().getDataSource();
        if (searchController.getTotalSearchResult() == null) {
            searchController.doLoadCacheSearch();
        } else {
            // The scope name matches the key returned by RcmdTabListWidget.getKey.
            getWidget().postScopeEvent(ChildPageEvent.create(), "childPageWidget");
        }
    }

    /**
     * 获取瀑布流间距
     *
     * @return float
     */
    public float getWaterfallGap() {
        return ((RcmdConfig) getCore().configs().getRcmdConfig()).WATERFALL_GAP;
    }

    @Override
    public RcmdListAdapter createAdapter(RcmdTabListWidget widget, int spanCount, PageHost pageHost, ListStyle listStyle, Activity activity) {
        return new RcmdListAdapter<>(listStyle, activity, widget, pageHost, spanCount);
    }

    @Override
    public void onEventMainThread(SearchResultEvent event) {
        // The base handling of the event runs before any silent search is requested.
        super.onEventMainThread(event);
        // 缓存结果返回后再静默发起一次新搜索
        if (event.isFinished() && event.getController().getTotalSearchResult() != null && event.getController().getTotalSearchResult().isCache()) {
            event.getController().doSilentNewSearch();
        }
    }
}
