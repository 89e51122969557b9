/*
 * Shows an error or loading state for a page when a new search returns, based on the data source's
 * total result. A successful result passes false to setLoading and unsubscribes from the data
 * source, so later searches are no longer handled. Header height events compute the space left
 * below the header, which updateHeight applies once the view is shown.
 */
package srp.error.lite;

import com.taobao.android.searchbaseframe.datasource.result.AbsSearchResult;
import com.taobao.android.searchbaseframe.net.ResultError;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.srp.scroll.event.HeaderHeightEvent;

public class ErrorPresenter extends
        BasePresenter2<ErrorView, ErrorWidget> implements ErrorPresenterContract {

    /**
     * Container height minus header height and DEFAULT_OFFSET; 0 means not yet known and is never
     * applied.
     */
    public int headerHeight;


    public void updateHeight() {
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
    }

    @Override
    public void destroy() {
        ((PageHost) getWidget().getPageHost()).getDataSource().unsubscribe(this);
    }

    public void onEventMainThread(SearchResultEvent event) {
        // Events for searches that are not new are ignored.
        if (event.isNewSearch()) {
            AbsSearchResult searchResult = ((PageHost) getWidget().getPageHost())
                    .getDataSource().getTotalSearchResult();
            if (searchResult == null) {
                // A missing result still ensures the view and applies the height before showing
                // the message.
                getWidget().ensureView();
                updateHeight();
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

                } else {
                    // After the first successful result the presenter stops listening to the data
                    // source; destroy unsubscribes again.
                    getIView().setLoading(false);
                    ((PageHost) getWidget().getPageHost())
                            .getDataSource().unsubscribe(this);
                }
            }
        }
    }

    public void onEventMainThread(PageVisibilityEvent event) {
        getIView().setLoading(false);
    }

    public void onEventMainThread(HeaderHeightEvent event) {
        // Container 2000 and header 500 give 2000 - 500 - DEFAULT_OFFSET; unlike the full error
        // presenter, there is no Gate check here.
        int newHeaderHeight = ScreenConfig.getContainerHeight(getWidget().getContainer()) - event.height - ScreenConfig.DEFAULT_OFFSET;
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
