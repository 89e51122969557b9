/*
 * Drives the load-more footer from data source events after init subscribes it. Search results,
 * list style changes, page visibility and bind events each set the footer's visibility and text.
 * Clicks reach loadMore, which retries a failed first search or a failed page, either by a page
 * jump or by a direct search.
 */
package xsl.widget.footer;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.xsl.module.XslDatasource;
import com.taobao.android.searchbaseframe.xsl.module.XslSearchResult;

import com.taobao.android.searchbaseframe.event.ListStyleChangedEvent;
import com.taobao.android.searchbaseframe.event.LoadingBindEvent;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import search.childpage.params.IndexPair;
import com.taobao.android.searchbaseframe.xsl.layout.LayoutInfo;

import java.util.List;

/**
 * 加载更多的Presenter
 */

public class LoadingPresenter extends BasePresenter2<FooterView, FooterWidget> implements FooterPresenter {

    /**
     * For a load-more result: a missing, failed or list-less result hides the footer, an empty
     * page hides it, more pages with cells show the hint, and anything else shows no more. For a
     * first page, a missing or failed result shows retry. For example, isLoadMore true with 20
     * cells and hasNextPage true gives the hint.
     */
    public final void updateFooter(boolean isLoadMore) {
        XslDatasource dataSource = (XslDatasource) this.getWidget().getPageHost().getDataSource();
        BaseSearchResult result = (BaseSearchResult) dataSource.getLastSearchResult();
        // Visibility is reset first, so every branch that doesn't hide the footer leaves it shown.
        this.getView().setVisible(true);
        if (isLoadMore) {
            if (result != null && !result.isFailed() && result.hasListResult()) {
                if (result.getCellsCount() == 0) {
                    this.getView().setVisible(false);
                } else if (dataSource.hasNextPage() && result.getCells() != null && !result.getCells().isEmpty()) {
                    this.getView().showLoadingHint();
                } else {
                    this.getView().showNoMore();
                }
            } else {
                this.getView().setVisible(false);
            }
        } else if (result == null) {
            this.getView().showRetry();
        } else if (result.isFailed()) {
            this.getView().showRetry();
        } else if (dataSource.hasNextPage() && result.getCells() != null && !result.getCells().isEmpty()) {
            this.getView().showLoadingHint();
        } else {
            this.getView().showNoMore();
        }
        // Runs last, so layout tips hide the footer whichever branch ran above.
        this.updateFromLayout(result);
    }

    public final void updateFromLayout(BaseSearchResult result) {
        if (result == null) {
            return;
        }

        // Requires the result to be an XslSearchResult; any other type throws ClassCastException.
        XslSearchResult xslResult = (XslSearchResult) result;
        LayoutInfo layoutInfo = xslResult.getLayoutInfo();
        if (layoutInfo == null) {
            return;
        }

        List<String> tips = layoutInfo.tips;
        if (tips != null && tips.size() != 0) {
            this.getView().setVisible(false);
        }
    }

    @Override
    public void loadMore() {
        XslDatasource dataSource = (XslDatasource) this.getWidget().getPageHost().getDataSource();
        BaseSearchResult result = (BaseSearchResult) dataSource.getLastSearchResult();
        BaseSearchResult total = (BaseSearchResult) dataSource.getTotalSearchResult();
        if (total != null && result != null) {
            if (this.getWidget().getPageHost().getConfig().getBoolean("XslPageConfig_PreventRequest", false)) {
                if (total.isFailed()) {
                    this.getWidget().goToPage(IndexPair.of(dataSource.getCurrentTabIndex(), 1));
                } else if (result.isFailed()) {
                    this.getWidget().goToPage(IndexPair.of(dataSource.getCurrentTabIndex(), dataSource.getNextPage()));
                }
            } else if (total.isFailed()) {
                dataSource.doNewSearch();
            } else if (result.isFailed()) {
                dataSource.doNextPageSearch();
            }
        }
    }

    @Override
    public void init() {
        this.getWidget().initialize();
        this.getView().showLoading();
        // Subscribing lets the data source deliver the events handled below.
        this.getWidget().getPageHost().getDataSource().subscribe(this);
        this.getWidget().registerPresenter(this, "childPageWidget");
    }

    public void onEventMainThread(SearchResultEvent event) {
        this.updateFooter(event.isLoadMore());
    }

    public void onEventMainThread(ListStyleChangedEvent event) {
        this.updateFooter(false);
    }

    /**
     * Hides the footer once the first search is done and the page is visible; otherwise it shows
     * the loading text.
     */
    public void onEventMainThread(PageVisibilityEvent event) {
        XslDatasource dataSource = (XslDatasource) this.getWidget().getPageHost().getDataSource();
        if (dataSource.isFirstSearchDone() && event.isVisible()) {
            this.getView().setVisible(false);
        } else {
            this.getView().setVisible(true);
            this.getView().showLoading();
        }
    }

    public void onEventMainThread(LoadingBindEvent event) {
        this.getCore().getLog().info("BaseXslLoadingPresenter", "loading widget bind data");
        this.updateFooter(true);
    }
}
