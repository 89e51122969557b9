/*
 * Shows the full-page error, empty or loading state of a search page, based on the data source's
 * total result. Search result, cached result, reload and refresh events all go through
 * updateResult; only a SearchResultEvent for a search that is not new passes false. Header height
 * events compute the space left for this view, and updateHeight applies it once the view is shown.
 */
package srp.error.full;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.net.ResultError;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.event.CachedResultEvent;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.RefreshEvent;
import com.taobao.android.searchbaseframe.event.ReloadEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import app.search.ui.Gate;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.srp.scroll.event.HeaderHeightEvent;

public class ErrorPresenter extends
        BasePresenter2<ErrorView, ErrorWidget> implements ErrorPresenterContract {

    /**
     * Holds the container height minus the header height and an offset, that is the space left for
     * this view; 0 means not yet known.
     */
    public int headerHeight;


    /**
     * States, in order: no total result shows a message without ensuring the view; a failed result
     * shows a network or general error plus its code; a result without list items shows empty;
     * anything else, or isRefresh false, passes false to setLoading.
     */
    public void updateResult(boolean isRefresh) {
        if (isRefresh) {
            BaseSearchResult searchResult = ((PageHost) getWidget().getPageHost())
                    .getDataSource().getTotalSearchResult();
            if (searchResult == null) {
                getIView().setLoading(true);
                getIView().showError("no result returned");
            } else {
                if (searchResult.isFailed()) {
                    getWidget().ensureView();
                    updateHeight();
                    getIView().setLoading(true);
                    ResultError error = searchResult.getError();
                    if (error.isNetError()) {
                        getIView().showNetError(error.toString());
                    } else {
                        getIView().showError(error.toString());
                    }
                    getIView().setErrorCode(String.valueOf(error.getErrorCode()));

                } else if (searchResult.hasListResult() == false) {
                    getWidget().ensureView();
                    updateHeight();
                    getIView().setLoading(true);
                    getIView().showEmpty();
                } else {
                    getIView().setLoading(false);
                }
            }
        } else {
            getIView().setLoading(false);
        }
    }

    public void updateHeight() {
        // Skips a height of 0 and a view that does not exist or is not shown; a later change in
        // header height applies it.
        if (headerHeight != 0) {
            if ((getWidget().getView() != null && getWidget().getView().isShown())) {
                getIView().setHeight(headerHeight);
            }
        }
    }

    @Override
    public void init() {
        ((PageHost) getWidget().getPageHost()).getDataSource().subscribe(this);
        getWidget().subscribeEvent(this);
        // Also listens in the childPageWidget scope, so events posted there reach the same
        // handlers.
        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    @Override
    public void destroy() {
        ((PageHost) getWidget().getPageHost()).getDataSource().unsubscribe(this);
    }

    public void onEventMainThread(SearchResultEvent event) {
        updateResult(event.isNewSearch());
    }

    /** A tab page shows the result its page already has (no new search): the same states. */
    public void onEventMainThread(CachedResultEvent event) {
        updateResult(true);
    }

    public void onEventMainThread(ReloadEvent event) {
        updateResult(true);
    }

    public void onEventMainThread(RefreshEvent event) {
        updateResult(true);
    }

    public void onEventMainThread(PageVisibilityEvent event) {
        getIView().setLoading(false);
    }

    public void onEventMainThread(HeaderHeightEvent event) {
        // Container 2000, header 500 and an open Gate give 2000 - 500 - 0 = 1500; a closed Gate or
        // any other container also subtracts DEFAULT_OFFSET.
        int offset = ScreenConfig.DEFAULT_OFFSET;
        if (getWidget().getContainer() instanceof Gate) {
            if (((Gate) getWidget().getContainer()).isOpen()) {
                offset = 0;
            }
        }
        int newHeaderHeight = ScreenConfig.getContainerHeight(getWidget().getContainer()) - event.height - offset;
        // updateHeight runs only when the computed value differs from the stored one.
        boolean isChanged = false;
        if (headerHeight != newHeaderHeight) {
            isChanged = true;
        }
        headerHeight = newHeaderHeight;
        if (isChanged) {
            updateHeight();
        }
    }

}
