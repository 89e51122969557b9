package app.search.frame.core.srp.recommend.widget;

import app.rcmd.viewpager.ViewPagerHolder;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

/**
 * The default tab header presenter: shows the header's view as soon as it is made, and the tabs of
 * each new result of the page's data source.
 */
public class WidgetPlaceholder extends BasePresenter2<WidgetEventHub, RcmdHeaderBinder> implements WidgetBuilder {

    @Override
    public void init() {
        getWidget().ensureView();
        if (getWidget().getModel() != null && getWidget().getModel().getDataSource() != null) {
            getWidget().getModel().getDataSource().subscribe(this);
        }
        getWidget().subscribeEvent(this);
    }

    /** The page made its tab pager: the tabs and the pages go together. */
    public void onEventMainThread(ViewPagerHolder event) {
        if (event.pager != null) {
            getIView().setViewPager(event.pager);
        }
    }

    public void onEventMainThread(SearchResultEvent event) {
        BaseSearchResult result = getWidget().getModel().getDataSource().getTotalSearchResult();
        if (!event.isNewSearch() || result == null || result.isFailed()) {
            return;
        }
        getIView().setTabs(result.getTabs());
    }

    @Override
    public void destroy() {
        if (getWidget().getModel() != null && getWidget().getModel().getDataSource() != null) {
            getWidget().getModel().getDataSource().unsubscribe(this);
        }
        getWidget().unsubscribeEvent(this);
    }
}
