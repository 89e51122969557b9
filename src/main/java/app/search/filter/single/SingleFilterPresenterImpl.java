/*
 * Drives a single-choice filter group, where a click leaves at most one of the group's option
 * values in the search parameters under its urlKey. bindData builds one tag per option, marks the
 * tag matching the group value and restores the saved fold state. A click swaps the parameter
 * value, updates the tags and starts a new search. It subscribes to child page scope events and to
 * data source events; the handlers clear the selection on an EmptyFilterMarker and save the fold
 * state.
 */
package app.search.filter.single;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import android.text.TextUtils;
import android.view.View;

import com.zalnotra.android.search.srp.datasource.LasLocalManager;
import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.SingleFilterGroupBean;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;

import app.search.result.parse.SrpDatasource;
import app.srp.filter.widget.EmptyFilterMarker;
import app.srp.filter.widget.FilterResetEvent;
import app.srp.filter.widget.ScrollToViewEvent;
import app.searchtrack.SearchTrackHelper;
import app.searchtrack.SrpTrackUtil;
import com.taobao.android.searchbaseframe.event.SearchEvent;

public class SingleFilterPresenterImpl extends BasePresenter2<SingleFilterView, SingleFilterWidget> implements SingleFilterPresenter {
    /**
     * Set by bindData; the marker and search handlers read it with no null check, so bindData must
     * run before they fire.
     */
    public SingleFilterGroupBean groupBean;

    @Override
    public void init() {
        getWidget().subscribeScopeEvent(this, "childPageWidget");
        getWidget().getModel().getDataSource().subscribe(this);
    }

    @Override
    public void destroy() {
        getWidget().unsubscribeScopeEvent(this, "childPageWidget");
        getWidget().getModel().getDataSource().unsubscribe(this);
    }

    @Override
    public void bindData(SingleFilterGroupBean bean) {
        groupBean = bean;
        getIView().setGroupInfo(bean.title, bean.options.size(), SearchTrackHelper.buildPageName(getWidget().getModel()));
        getIView().setUnfoldRow(groupBean.unfoldRow);
        for (FilterItemKVBean option : bean.options) {
            // TextUtils.equals is null-safe: with the value "b", only the option whose value is
            // "b" starts selected, and a null group value matches an option whose value is null.
            getIView().addOption(option.title, TextUtils.equals(bean.value, option.value), option);
            SrpTrackUtil.clickFilterItemShow(getWidget().getModel(), groupBean.title, option.title);
        }

        LasLocalManager localManager = getWidget().getModel().getDataSource().getLocalDataManager();
        // Restores the fold state saved before the last new search, keyed by group title; with no
        // entry, the view keeps its default.
        if (localManager.filterState.containsKey(bean.title)) {
            getIView().setUnfolded(localManager .filterState.get(bean.title));
        }
    }

    @Override
    public void onOptionClicked(View clickedOption, FilterItemKVBean item) {
        if (groupBean == null || groupBean.options == null) {
            return;
        }

        // Compared against the bound group value: clicking the option that matches it means
        // deselect.
        boolean toSelect = !TextUtils.equals(item.value, groupBean.value);

        SrpDatasource dataSource = getWidget().getModel().getDataSource();
        SrpTrackUtil.clickFilterDetail(getWidget().getModel(), groupBean.title, item.title);
        SearchParamImpl currentParam = dataSource.getCurrentParam();
        dataSource.getLocalDataManager().addSelectedFilterKey(groupBean.urlKey);
        // Clearing every option value first keeps at most one value under urlKey. For example,
        // with options A and B and value A, clicking B removes A and B and then adds B.
        for (FilterItemKVBean bean : groupBean.options) {
            currentParam  .removeParamSetValue(groupBean.urlKey, bean.value);
        }
        if (toSelect) {
            currentParam.addParamSetValue(groupBean.urlKey, item.value);
        } else {
            currentParam.removeParamSetValue(groupBean.urlKey, item.value);
        }
        getIView().setOptionSelected(clickedOption, toSelect);

        // Posted after the parameters are written and before the new search starts.
        getWidget().postEvent(new FilterResetEvent(dataSource));

        dataSource.setParam("from", "filter");
        dataSource.doNewSearch();
    }

    public void onEventMainThread(EmptyFilterMarker marker) {
        SrpDatasource dataSource = getWidget().getModel().getDataSource();
        dataSource.getCurrentParam().removeParam(groupBean.urlKey);
        groupBean.value = null;
        getIView().clearSelection();
    }

    @Override
    public void openChildPage() {
        ScrollToViewEvent event = new ScrollToViewEvent();
        event.view = getIView().getView();
        getWidget().postScopeEvent(event, "childPageWidget");
    }

    public void onEventMainThread(SearchEvent event) {
        // Fold state is saved only before a new search. bindData reads it back.
        if (event.isNewSearch()) {
            LasLocalManager localManager = getWidget().getModel().getDataSource().getLocalDataManager();
            localManager.filterState.put(groupBean.title, getIView().isUnfolded());
        }
    }
}
