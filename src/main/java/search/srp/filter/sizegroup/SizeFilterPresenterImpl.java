/*
 * Drives the size filter group between the view and the search data source. bind stores the
 * container bean and pushes options, title, row limit and any remembered expand state into the
 * view. onItemSelected turns a toggled tag into a search parameter change and starts a new search.
 * init and destroy subscribe and unsubscribe this presenter on the widget's child-page scope and
 * on the data source, so the onEventMainThread handlers can receive events. The expand state
 * persists in the local data manager's filterState map, keyed by the bean title.
 */
package search.srp.filter.sizegroup;

import com.zalnotra.android.search.srp.datasource.LasLocalManager;
import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.SizeFilterContainerBean;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;

import app.search.result.parse.SrpDatasource;
import app.srp.filter.widget.EmptyFilterMarker;
import app.srp.filter.widget.FilterResetEvent;
import app.searchtrack.SrpTrackUtil;
import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class SizeFilterPresenterImpl extends BasePresenter2<SizeFilterView, SizeFilterWidget> implements SizeFilterPresenter {

    /**
     * Set by bind; onItemSelected and both event handlers read its urlKey or title, so bind must
     * run before them.
     */
    public SizeFilterContainerBean bean;

    @Override
    public void onItemSelected(FilterItemKVBean filterItemKVBean) {
        if (filterItemKVBean == null) {
            return;
        }
        SrpDatasource srpDatasource = getWidget().getModel().getDataSource();
        SrpTrackUtil.clickFilterDetail(getWidget().getModel(), bean.title, filterItemKVBean.title);
        SearchParamImpl searchParam = srpDatasource.getCurrentParam();
        LasLocalManager localManager = srpDatasource.getLocalDataManager();
        localManager.addSelectedFilterKey(bean.urlKey);
        // isSelected already holds the new state, because SizePageView flips it before notifying.
        // A selected value is added to the urlKey's value set, and a deselected one is removed.
        if (filterItemKVBean.isSelected) {
            searchParam.addParamSetValue(bean.urlKey, filterItemKVBean.value);
        } else {
            searchParam.removeParamSetValue(bean.urlKey, filterItemKVBean.value);
        }
        getWidget().postEvent(new FilterResetEvent(srpDatasource));
        // The parameter change and the "from" marker are both applied before doNewSearch, so the
        // new search runs with them.
        srpDatasource.setParam("from", "filter");
        srpDatasource.doNewSearch();
    }

    @Override
    public void bind(SizeFilterContainerBean bean) {
        this.bean = bean;
        getIView().setData(bean.options);
        getIView().setTitle(bean.title);
        getIView().setUnfoldRow(bean.unfoldRow);
        LasLocalManager localManager = getWidget().getModel().getDataSource().getLocalDataManager();
        // Restore the expand state remembered for this filter group
        if (localManager.filterState.containsKey(bean.title)) {
            getIView().setExpanded(localManager.filterState.get(bean.title));
        }
    }

    @Override
    public void destroy() {
        getWidget().unsubscribeScopeEvent(this, "childPageWidget");
        getWidget().getModel().getDataSource().unsubscribe(this);
    }

    @Override
    public void init() {
        getWidget().subscribeScopeEvent(this, "childPageWidget");
        getWidget().getModel().getDataSource().subscribe(this);
    }

    public void onEventMainThread(EmptyFilterMarker marker) {
        // Drops every value under this filter's urlKey from the search param, then clears all
        // option flags through the view's adapter.
        getWidget().getModel().getDataSource().getCurrentParam().removeParam(bean.urlKey);
        getIView().resetSelection();
    }

    public void onEventMainThread(PageVisibilityEvent e) {
        // Saves the current expand state under the bean title when the page becomes visible; bind
        // reads it back to restore the state.
        if (e.isVisible()) {
            LasLocalManager localManager = getWidget().getModel().getDataSource().getLocalDataManager();
            localManager.filterState.put(bean.title, getIView().isExpanded());
        }
    }

}
