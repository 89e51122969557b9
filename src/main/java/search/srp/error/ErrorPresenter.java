/*
 * Turns the outcome of a finished search into an error or loaded state on the error view. On init
 * the presenter subscribes to the page's data source and then receives result events on the main
 * thread. If the total result is missing or failed, the widget builds its view and the view shows
 * a message and an error code. If the result succeeds, loading is cleared and the presenter
 * unsubscribes. A page visibility event also clears loading.
 */
package search.srp.error;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.result.AbsSearchResult;
import com.taobao.android.searchbaseframe.net.ResultError;

import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class ErrorPresenter extends BasePresenter2<ErrorView, ErrorWidget> implements ErrorPresenterContract {

    @Override
    public void init() {
        // 订阅返回结果事件
        getWidget().getPageHost().getDataSource().subscribe(this);
    }

    @Override
    public void destroy() {
        getWidget().getPageHost().getDataSource().unsubscribe(this);
    }

    // 处理结果返回
    public void onEventMainThread(SearchResultEvent event) {
        // Events for searches still in progress are ignored; only a finished search decides the
        // state.
        if (event.isFinished()) {
            AbsSearchResult totalSearchResult = (BaseSearchResult) getWidget().getPageHost().getDataSource().getTotalSearchResult();

            if (totalSearchResult == null) {
                getWidget().ensureView();
                getIView().setLoading(true);
                getIView().showError("no result returned");
                return;
            }
            if (totalSearchResult.isFailed()) {
                getWidget().ensureView();
                getIView().setLoading(true);
                ResultError error = totalSearchResult.getError();
                // Network errors and other errors go to separate view methods, and both then show
                // the numeric code.
                if (error.isNetError()) {
                    getIView().showNetError(error.toString());
                } else {
                    getIView().showError(error.toString());
                }
                getIView().showErrorCode(String.valueOf(error.getErrorCode()));
                return;
            }

            getIView().setLoading(false);
            // After the first good result the presenter stops listening, so later result events no
            // longer reach it.
            getWidget().getPageHost().getDataSource().unsubscribe(this);
        }
    }

    /**
     * 处理PageVisibilityEvent事件
     */
    public void onEventMainThread(PageVisibilityEvent event) {
        getIView().setLoading(false);
    }
}
