/*
 * Decides when a child search page loads or binds its results. onShow runs when the page becomes
 * visible and calls bindOrLoad. Before the first search finishes, bindOrLoad starts a request;
 * after it, bindOrLoad posts a ResultBindEvent to the page scope. Two flags are shared across
 * calls: dataBound stops repeated binding, and refreshPending, set by markStale, makes the next
 * onShow retry a failed search on a page datasource that is not the total one. No request is made
 * here directly: TabIndex and IndexPair events are posted on the widget instead. init builds the
 * view and the list widget before it announces WidgetInitEvent.
 */
package search.childpage.ui;

import com.taobao.android.searchbaseframe.xsl.module.XslDatasource;
import com.taobao.android.searchbaseframe.xsl.module.XslSearchResult;

import search.childpage.params.IndexPair;
import search.childpage.params.TabIndex;
import com.taobao.android.searchbaseframe.event.ResultBindEvent;
import com.taobao.android.searchbaseframe.event.WidgetInitEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class ChildPagePresenter extends BasePresenter2<ChildPageViewApi, ChildPageWidget> implements ChildPagePresenterApi {
    /**
     * Set once results are bound or the first request is issued. bindOrLoad returns early while it
     * is true, and so does bindDatasource, but only under the prevent-request config.
     */
    public boolean dataBound = false;
    /**
     * Set by markStale when the tab switches to this page; the next onShow consumes and clears it.
     */
    public boolean refreshPending = false;

    /**
     * 切换tab请求或首次加载请求
     *
     * @param datasource 数据源
     */
    public final void bindDatasource(XslDatasource datasource) {
        // With XslPageConfig_PreventRequest on (default false), at most one first-page request is
        // made per presenter. Otherwise each call either starts a new search or asks for a tab
        // switch.
        if (getWidget().getPageHost().getPageModel().getBooleanConfig("XslPageConfig_PreventRequest", false)) {
            if (dataBound) {
                return;
            }
            // A request is already running or was fired from script, so only log. dataBound stays
            // false, so a later call can still request the first page.
            if (datasource.isJsRequestEventFired() || datasource.isTaskRunning()) {
                getCore().getLog().warn("BaseXslNormalChildPagePresenter", "BindData in childPage while (datasource.isJsRequestEventFired() == true)");
            } else {
                //首次加载
                requestFirstPage(datasource);
                dataBound = true;
            }
        } else {
            // When the parameters are ready, search directly and mark the page bound; otherwise
            // post a tab switch to this datasource's tab index.
            if (datasource.isJsParamReady()) {
                dataBound = true;
                datasource.doNewSearch();
            } else {
                requestTabSwitch(datasource);
            }
        }
    }


    /**
     * 请求切换tab
     */
    public final void requestTabSwitch(XslDatasource datasource) {
        getWidget().postEvent(TabIndex.of(datasource.getCurrentTabIndex()));
    }

    /**
     * 请求首页数据
     */
    public final void requestFirstPage(XslDatasource datasource) {
        getWidget().postEvent(IndexPair.of(datasource.getCurrentTabIndex(), 1));
    }

    /**
     * 绑定数据，若未请求，则请求第一页
     *
     */
    public final void bindOrLoad(XslDatasource datasource) {
        // Before the first search completes, defer to bindDatasource to start loading. After it
        // completes, post ResultBindEvent to the childPageWidget scope unless dataBound is already
        // set, so existing results are bound once.
        if (!datasource.isFirstSearchDone()) {
            bindDatasource(datasource);
            return;
        }
        if (dataBound) {
            return;
        }
        dataBound = true;
        getWidget().postScopeEvent(ResultBindEvent.create(), ChildPageWidget.PAGE_KEY);
    }

    @Override
    public void onShow() {
        // The host's datasource is cast to XslDatasource, so this page must be backed by one.
        XslDatasource currentDatasource = (XslDatasource) getWidget().getPageHost().getDataSource();
        bindOrLoad(currentDatasource);
        if (refreshPending) {
            refreshPending = false;
            // The pending flag is cleared before any check. A retry happens only when this page
            // has its own datasource rather than the total one, its first search has finished, and
            // the result is non-null and failed.
            if (getWidget().getPageHost().getDataSource() == getWidget().getPageHost().getTotalDatasource()) {
                return;
            }
            if (!currentDatasource.isFirstSearchDone()) {
                return;
            }
            XslSearchResult result = (XslSearchResult) currentDatasource.getTotalSearchResult();
            if (result == null || !result.isFailed()) {
                return;
            }
            bindDatasource(currentDatasource);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The datasource is torn down after the base teardown; the widget skips this when the host
        // has no datasource.
        getWidget().destroyDatasource();
    }

    @Override
    public void markStale() {
        // Only flags the page; the retry itself is decided in onShow.
        refreshPending = true;
    }

    @Override
    public void init() {
        // Order matters: createListWidget parents the list on the view, so the view must exist
        // first, and WidgetInitEvent is posted only after both exist.
        getWidget().ensureView();
        getWidget().createListWidget();
        getWidget().postEvent(WidgetInitEvent.create(getWidget()));
    }
}
