/*
 * Footer presenter that only toggles loading and reset. A new search result clears loading, and a
 * StopLoadingEvent does the same; a page visibility event for a new search turns loading back on
 * and resets the view. Once the last result succeeds it stops listening to the data source.
 */
package search.srp.footer.alt;

import com.taobao.android.searchbaseframe.datasource.result.SearchResult;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import search.srp.page.event.StopLoadingEvent;

public class AltFooterPresenter extends BasePresenter2<AltFooterView, AltFooterWidget> implements AltFooterPresenterContract {

    @Override
    public void retry() {

    }

    @Override
    public void init() {
        getWidget().ensureView();
        getIView().reset();
        getWidget().getModel().getDataSource().subscribe(this);
        getWidget().subscribeEvent(this);
    }

    public void onEventMainThread(SearchResultEvent event) {
        if (event.isNewSearch()) {
            getIView().setLoading(false);
        }

        SearchDataSource controller = getWidget().getModel().getDataSource();
        SearchResult result = controller.getLastSearchResult();
        // After the first successful result the presenter unsubscribes, so later results,
        // including next pages, no longer reach this handler.
        if (result != null && result.isSuccess()) {
            controller.unsubscribe(this);
        }

    }

    public void onEventMainThread(StopLoadingEvent event) {
        getIView().setLoading(false);
    }

    public void onEventMainThread(PageVisibilityEvent event) {
        if (event.isNewSearch()) {
            getIView().setLoading(true);
            getIView().reset();
        }
    }
}
