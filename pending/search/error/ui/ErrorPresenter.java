/*
 * Shows or hides an error panel over a child page, based on the overall result of the page's
 * datasource. It listens for search results on the datasource, visibility events on the widget,
 * and ResultBindEvent in the childPageWidget scope. Each of these either runs handleResult or
 * hides the panel. For a failed result, the widget's view is attached and its height recomputed
 * from the space below the widget. The view is then told which error kind and which code to show.
 */
package search.error.ui;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.net.ResultError;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.ResultBindEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class ErrorPresenter extends BasePresenter2<ErrorViewApi, ErrorWidget> implements ErrorPresenterApi {


    /**
     * updateTab false always hides the panel. When it is true, a null result shows a system error
     * without attaching the view. A failed result attaches the view and picks the network, code-9
     * or system message. A successful result hides the panel.
     */
    public void handleResult(boolean updateTab) {
        if ((updateTab)) {
            BaseSearchResult result = (BaseSearchResult) getWidget().getPageHost().getDataSource().getTotalSearchResult();
            if (result == null) {
                getIView().setVisible(true);
                getIView().showSystemError("no result returned");
            } else if (result.isFailed()) {
                getWidget().attachView();
                updateHeight();
                getIView().setVisible(true);
                ResultError error = result.getError();
                if (error.isNetError()) {
                    getIView().showNetworkError(error.toString());
                } else if (result.getError().getErrorCode() == 9) {
                    getIView().showResultLost();
                } else {
                    getIView().showSystemError(error.toString());
                }
                // The numeric code is shown for every failed result; for example, code 9 shows the
                // text "9".
                getIView().showErrorCode(String.valueOf(error.getErrorCode()));
            } else {
                getIView().setVisible(false);
            }
        } else {
            getIView().setVisible(false);
        }
    }

    /**
     * Last height computed by updateHeight. It starts at 0, so the first non-zero height counts as
     * a change.
     */
    public int contentHeight;

    public void updateHeight() {
        // Space below the widget's top offset minus the status bar; for example, 1800 below with a
        // 60-pixel status bar gives 1740.
        int currentHeight = ScreenConfig.getHeightBelow(getWidget().getOffsetTop()) - ScreenConfig.statusBarHeight;
        boolean contentHeightChanged = contentHeight != currentHeight;
        contentHeight = currentHeight;
        // The field is stored before these checks, so an unchanged or zero height skips only the
        // view update.
        if (!contentHeightChanged) {
            return;
        }
        if (contentHeight == 0) {
            return;
        }
        // The guard keeps the height from being applied before the widget has a view.
        if (getWidget().hasView()) {
            getIView().setHeight(contentHeight);
        }
    }


    @Override
    public void init() {
        // Subscribes on the datasource, on the widget's own events, and in the childPageWidget
        // scope, where ChildPagePresenter posts ResultBindEvent.
        getWidget().getPageHost().getDataSource().subscribe(this);
        getWidget().subscribeEvent(this);
        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    public void onEventMainThread(SearchResultEvent event) {
        // Only new searches can show the panel; any other result event hides it. The height is
        // recomputed either way.
        handleResult(event.isNewSearch());
        updateHeight();
    }


    public void onEventMainThread(PageVisibilityEvent event) {
        // Every visibility event hides the panel, whatever the event carries.
        getIView().setVisible(false);
    }

    /**
     * Binding results is treated like a new search, so the current result is always evaluated.
     */
    public void onEventMainThread(ResultBindEvent event) {
        handleResult(true);
    }


}
