/*
 * Drives the search-result pager: it waits for the first successful new-search result, builds the
 * tab pages from it and selects the chosen tab. init must run first. It creates the view and
 * registers this presenter with both the page's data source and the widget's event bus, whose
 * events arrive at the onEventMainThread handlers. After the first qualifying result the
 * data-source subscription is dropped, so later searches do not rebuild the tabs. A ClearEvent can
 * still empty the adapter after that.
 */
package search.srp.viewpager;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.factory.Factory;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import search.srp.viewpager.adapter.SearchPagerAdapter;
import app.rcmd.viewpager.ClearEvent;
import app.rcmd.viewpager.ViewPagerHolder;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

import java.util.List;

public class BaseSrpViewPagerPresenter extends BasePresenter2<ViewPagerView, BaseSrpViewPagerWidget> implements ViewPagerPresenter {
    public static final Factory<Void, BaseSrpViewPagerPresenter> FACTORY = new Factory<Void, BaseSrpViewPagerPresenter>() {
        @Override
        public BaseSrpViewPagerPresenter create(Void v) {
            return new BaseSrpViewPagerPresenter();
        }
    };

    /**
     * 选中当前的tab
     */
    public void selectCurrentTab() {
        // The adapter exists only after showTabs has run, so a call before the first new-search
        // result logs an error and does nothing.
        SearchPagerAdapter adapter = getIView().getAdapter();
        if (adapter == null) {
            getCore().getLog().error("BaseSrpViewPagerPresenter", "can not find adapter");
            return;
        }
        int position = adapter.getCurrentPosition();
        getIView().selectTab(position);
    }

    @Override
    public void init() {
        getWidget().ensureView();

        ((PageHost) getWidget().getModel()).getDataSource().subscribe(this);
        getWidget().subscribeEvent(this);
    }

    /**
     * 接收到tab变化事件
     */
    public void onEventMainThread(ClearEvent event) {
        // No adapter exists before the first tabs are shown, so the event is ignored then.
        SearchPagerAdapter adapter = getIView().getAdapter();
        if (adapter == null) {
            return;
        }
        // 清空adapter
        adapter.clear();
    }

    /**
     * 全量搜索结果到来的事件，用作初始化处理
     */
    public void onEventMainThread(SearchResultEvent event) {
        if (!event.isNewSearch()) {
            return;
        }
        BaseSearchResult searchResult = ((PageHost) getWidget().getModel()).getDataSource()
                .getTotalSearchResult();
        if (null == searchResult) {
            return;
        }
        if (searchResult.isFailed()) {
            return;
        }
        // A result without tabs still gets a pager, built from the default tabs.
        List<TabBean> tabs = searchResult.getTabs();
        if (tabs == null || tabs.size() == 0) {
            tabs = TabBean.createDefaultTabs();
        }
        ((PageHost) getWidget().getModel()).getDataSource().unsubscribe(this);
        getIView().showTabs(tabs, getWidget().createItemData());
        getWidget().postEvent(ViewPagerHolder.of(getIView().getView()));
        selectCurrentTab();
    }

}
