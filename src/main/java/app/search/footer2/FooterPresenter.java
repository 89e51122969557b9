/*
 * Rebuilds the footer's child widgets from the latest search result when a search result, a
 * refresh or a reloading list update arrives. It clears them when a page-visibility event marks a
 * new search. init subscribes this presenter to the page's data source and the childPageWidget
 * scope so that it receives these events. Each rebuild clears first, so repeated events replace
 * the children rather than append to them.
 */
package app.search.footer2;

import android.text.TextUtils;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.event.ListUpdateEvent;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.RefreshEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class FooterPresenter extends BasePresenter2<FooterViewContract, FooterWidget> implements
        FooterPresenterContract {

    /**
     * 清空容器的子Widget。
     * 从<b>当前</b>搜索结果中按主题的listFooters取出Mod，为其创建Widget。
     */
    public final void loadFooterMods() {
        // Runs before the null and failure checks, so a missing or failed result leaves the footer
        // empty.
        getWidget().clearChildren();
        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageData = getWidget().getModel();
        BaseSearchResult result = pageData.getDataSource().getLastSearchResult();
        if (result == null) {
            getCore().getLog().error("BaseRcmdListFooterPresenter", "result is null when search finished");
            return;
        } else if (result.isFailed()) {
            return;
        }
        // Children follow the order of listFooters; a blank name is logged as an error and a name
        // with no mod as a warning, and both are skipped.
        java.util.List<String> summaryBar = result.getLayoutInfo().listFooters;
        for (String field : summaryBar) {
            if (TextUtils.isEmpty(field)) {
                getCore().getLog().error("BaseRcmdListFooterPresenter", "empty mod field in theme");
                continue;
            }
            BaseTypedBean footerBean = result.getMod(field);
            if (footerBean == null) {
                getCore().getLog().warn("BaseRcmdListFooterPresenter", "no mod for : " + field);
                continue;
            }
            getWidget().addMod(footerBean);
        }
    }

    @Override
    public void init() {
        getWidget().ensureView();

        PageHost<? extends SearchDataSource<? extends BaseSearchResult, ?>> pageData = getWidget().getModel();
        pageData.getDataSource().subscribe(this);
        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    /**
     * 事件要求清空时，清除页脚组件。
     */
    public void onEventMainThread(PageVisibilityEvent e) {
        // Other visibility changes keep the current footer.
        if (!e.isNewSearch()) {
            return;
        }

        getWidget().clearChildren();
    }

    /**
     * 搜索结束后加载底部Mod。
     */
    public void onEventMainThread(SearchResultEvent event) {
        loadFooterMods();
    }

    public void onEventMainThread(ListUpdateEvent e) {
        // Rebuilds only when the update asks for a reload.
        if (e.shouldReload()) {
            loadFooterMods();
        }
    }

    public void onEventMainThread(RefreshEvent e) {
        loadFooterMods();
    }

}
