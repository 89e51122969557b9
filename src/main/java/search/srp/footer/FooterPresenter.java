/*
 * Drives the list footer's state after each search result: search result, cached result and bind
 * events all end in updateFooterState, which reads the data source's last result and picks
 * loading, load-more, no-more or error on the view. A first-page update that finds no usable
 * result or zero cells only clears the loading indicator, while a failed or missing later-page
 * result shows an error. A theme footer in the result's layout info then hides the loading
 * indicator. retry asks the data source for a new search or the next page, depending on which
 * result failed.
 */
package search.srp.footer;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.bean.ResultLayoutInfoBean;
import com.taobao.android.searchbaseframe.datasource.result.AbsSearchResult;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.BindDataEvent;
import com.taobao.android.searchbaseframe.event.CachedResultEvent;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

import java.util.List;

public class FooterPresenter extends BasePresenter2<FooterView, FooterWidget> implements FooterPresenterContract {


    /**
     * isFirstPageSuccess selects the rule set: true for a new search, a cached result or a bind,
     * false for a next page. Loading is switched on first so every branch starts from the same
     * state; e.g. a first page with 20 cells and a next page shows load-more, while a first page
     * with 0 cells only clears loading.
     */
    public final void updateFooterState(boolean isFirstPageSuccess) {
        SearchDataSource controller = getWidget().getModel().getDataSource();
        BaseSearchResult searchResult = controller.getLastSearchResult();
        getIView().setLoading(true);
        if (isFirstPageSuccess) {//第一页footer显示
            if (searchResult != null && !searchResult.isFailed() && searchResult.hasListResult()) {
                if (0 == searchResult.getCellsCount()) { //无结果,去掉loading
                    getIView().setLoading(false);
                } else {
                    // Load-more needs both a next page and a non-empty cell list; a last page or
                    // an empty cell list shows no-more instead.
                    if (controller.hasNextPage() &&
                            searchResult.getCells() != null &&
                            !searchResult.getCells().isEmpty()) { //hasNext + hasCells 才会显示 loadmore...
                        getIView().showLoadMore();
                    } else {
                        getIView().showNoMore();
                    }
                }
            } else {
                getIView().setLoading(false);
            }
        } else { //加载更多页footer显示
            // On a next-page update a missing result and a failed one both end in the error state.
            if (searchResult == null) {
                getIView().showError();
            } else {
                if (searchResult.isFailed()) {
                    getIView().showError();
                } else {
                    if (controller.hasNextPage() &&
                            searchResult.getCells() != null &&
                            !searchResult.getCells().isEmpty()) { //hasNext + hasCells 才会显示 loadmore...
                        getIView().showLoadMore();
                    } else {
                        getIView().showNoMore();
                    }
                }
            }
        }
        // Runs after every branch, so a theme footer can still hide the loading indicator switched
        // on at the top.
        applyThemeFooter(searchResult);
    }

    /**
     * Returns without change when the result, its layout info or its footer list is null or empty;
     * only a non-empty listFooters clears loading.
     */
    public final void applyThemeFooter(BaseSearchResult searchResult) {
        if (searchResult == null) {
            return;
        }
        ResultLayoutInfoBean resultLayoutInfoBean = searchResult.getLayoutInfo();
        if (null == resultLayoutInfoBean) {
            return;
        }
        List dataList = resultLayoutInfoBean.listFooters;
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // 有主题footer时不显示loading
        getIView().setLoading(false);
    }

    @Override
    public void retry() {
        SearchDataSource controller = getWidget().getModel().getDataSource();
        BaseSearchResult lastResult = controller.getLastSearchResult();
        AbsSearchResult baseSearchResult = controller.getTotalSearchResult();
        // Does nothing unless both the accumulated and the last result exist. A failed total
        // result restarts the whole search; otherwise a failed last result re-requests only the
        // next page, and with neither failed nothing happens.
        if (baseSearchResult != null && lastResult != null) {
            if (baseSearchResult.isFailed()) {
                controller.doNewSearch();
            } else if (lastResult.isFailed()) {
                controller.doNextPageSearch();
            }
        }
    }

    /**
     * The view must exist before reset; the presenter then subscribes to data source events and to
     * scope events tagged "childPageWidget", which feed the handlers below.
     */
    @Override
    public void init() {
        getWidget().ensureView();
        getIView().reset();
        getWidget().getModel().getDataSource().subscribe(this);
        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    /**
     * A new search is judged by first-page rules, any other result by next-page rules.
     */
    public void onEventMainThread(SearchResultEvent event) {
        updateFooterState(event.isNewSearch());
    }

    /** A tab page shows the result its page already has (no new search): the first page's states. */
    public void onEventMainThread(CachedResultEvent event) {
        updateFooterState(true);
    }

    /**
     * A visibility change puts the footer back to its initial state with loading on.
     */
    public void onEventMainThread(PageVisibilityEvent event) {
        getIView().setLoading(true);
        getIView().reset();
    }

    /**
     * Binding data re-evaluates the footer with first-page rules.
     */
    public void onEventMainThread(BindDataEvent event) {
        getCore().getLog().debug("BaseSrpLoadingPresenter", "loading widget bind data");
        updateFooterState(true);
    }
}
