/*
 * Sets the search footer's state from the page's data source. After each search result, refresh or
 * list update, it chooses hidden, load-more, no-more-data or load-failed, and a page-visibility
 * change puts it back to loading. The reset flag separates a new search or refresh from a page
 * append, so a failed first page hides the footer while a failed later page shows the failed
 * state. A true RcmdPageBlockMode in the page config hides the footer, and so does layout info
 * that lists footers.
 */
package app.srp.footer;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.bean.ResultLayoutInfoBean;
import com.taobao.android.searchbaseframe.datasource.result.AbsSearchResult;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.ListUpdateEvent;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.RefreshEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

import java.util.List;

public class FooterPresenter extends BasePresenter2<FooterViewApi, FooterWidget> implements FooterPresenterApi {

    /**
     * The footer is made visible first and a branch may hide it again, so the last call on the
     * view decides. Example: isReset false, result not failed, a next page exists but the cells
     * are empty, so the result is showNoMoreData.
     */
    public final void updateFooterState(boolean isReset) {
        Object isRcmdPageBlock = getWidget().getPageHost().getPageConfig().get("RcmdPageBlockMode");
        if (isRcmdPageBlock instanceof Boolean && (Boolean) isRcmdPageBlock) {
            getIView().setFooterVisible(false);
            return;
        }

        SearchDataSource searchController = getWidget().getPageHost().getDataSource();
        BaseSearchResult result = searchController.getLastSearchResult();
        getIView().setFooterVisible(true);

        if (isReset) {
            // On reset, a null, failed or list-less result hides the footer instead of showing
            // load failed.
            if (result == null || result.isFailed() || !result.hasListResult()) {
                getIView().setFooterVisible(false);
            } else if (result.getCellsCount() == 0) {
                getIView().setFooterVisible(false);
            } else if (searchController.hasNextPage() && result.getCells() != null && !result.getCells().isEmpty()) {
                getIView().showLoadMore();
            } else {
                getIView().showNoMoreData();
            }
        } else if (result == null) {
            getIView().showLoadFailed();
        } else if (result.isFailed()) {
            getIView().showLoadFailed();
        } else if (searchController.hasNextPage() && result.getCells() != null && !result.getCells().isEmpty()) {
            getIView().showLoadMore();
        } else {
            getIView().showNoMoreData();
        }

        // Runs last so that declared list footers override the chosen state; block mode returns
        // before reaching it.
        checkListFooters(result);
    }

    public final void checkListFooters(BaseSearchResult result) {
        if (result == null) return;
        ResultLayoutInfoBean infoBean =  result.getLayoutInfo();
        if (infoBean == null) return;
        List<String> eles = infoBean.listFooters;
        if (eles != null && eles.size() != 0) {
            getIView().setFooterVisible(false);
        }
    }

    @Override
    public void retrySearch() {
        SearchDataSource searchController = getWidget().getPageHost().getDataSource();
        AbsSearchResult last = searchController.getLastSearchResult();
        AbsSearchResult total = searchController.getTotalSearchResult();
        if (total == null || last == null) {
            return;
        }

        // A failed total result restarts the search; otherwise only a failed last page is
        // requested again, and when neither has failed nothing happens.
        if (total.isFailed()) {
            searchController.doNewSearch();
        } else if (last.isFailed()) {
            searchController.doNextPageSearch();
        }
    }

    @Override
    public void init() {
        // ensureView has to run before getIView is used; the two subscriptions then send
        // data-source events and childPageWidget scope events to the handlers below.
        getWidget().ensureView();
        getIView().showLoading();
        getWidget().getPageHost().getDataSource().subscribe(this);
        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    public void onEventMainThread(SearchResultEvent ev) {
        updateFooterState(ev.isNewSearch());
    }

    public void onEventMainThread(PageVisibilityEvent ev) {
        getIView().setFooterVisible(true);
        getIView().showLoading();
    }

    public void onEventMainThread(RefreshEvent ev) {
        updateFooterState(true);
    }

    public void onEventMainThread(ListUpdateEvent ev) {
        updateFooterState(true);
    }
}
