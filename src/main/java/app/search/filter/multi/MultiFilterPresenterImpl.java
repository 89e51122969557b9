/*
 * Drives a multi-select filter group. bindGroup fills the view with one tag per option, marks the
 * options whose value is in the group's selected values, and restores the expanded state that the
 * data source's local manager keeps under the group title. A tap toggles that option's value in
 * the current search parameters under the group's URL key, updates the tag, posts a reset event
 * and starts a new search. Each new search writes the expanded state back, and an empty-filter
 * event clears this group's parameter and tags.
 */
package app.search.filter.multi;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import android.view.View;

import com.zalnotra.android.search.srp.datasource.LasLocalManager;
import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.filter.bean.MultiFilterGroupBean;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;

import app.search.result.parse.SrpDatasource;
import app.searchtrack.SearchTrackHelper;
import app.searchtrack.SrpTrackUtil;
import app.srp.filter.widget.EmptyFilterMarker;
import app.srp.filter.widget.FilterResetEvent;
import app.srp.filter.widget.ScrollToViewEvent;
import com.taobao.android.searchbaseframe.event.SearchEvent;

import java.util.Collections;
import java.util.List;

public class MultiFilterPresenterImpl extends BasePresenter2<MultiFilterView, MultiFilterWidget>
        implements MultiFilterPresenter {

    /**
     * Holds the group last bound; onOptionClick ignores taps until this is set and has options.
     */
    public MultiFilterGroupBean groupBean;

    public void bindGroup(MultiFilterGroupBean groupBean) {
        this.groupBean = groupBean;
        // The count beside the title is the number of options, or zero when the list is null. The
        // page name is built from the widget model for tracking.
        getIView().setTitleAndCount(
                groupBean.title,
                groupBean.options == null ? 0 : groupBean.options.size(),
                SearchTrackHelper.buildPageName(getWidget().getModel())
        );
        getIView().setUnfoldRow(groupBean.unfoldRow);

        List<FilterItemKVBean> options = groupBean.options;
        // With no options, nothing is added and the saved expanded state is not restored.
        if (options == null) {
            return;
        }

        List<String> selectedValues = groupBean.value;
        // A null selection list is treated as empty, so every option starts unselected.
        if (selectedValues == null) {
            selectedValues = Collections.emptyList();
        }

        for (FilterItemKVBean option : options) {
            getIView().addOption(
                    option.title,
                    selectedValues.contains(option.value),
                    option
            );
            // One exposure is tracked for each option added.
            SrpTrackUtil.clickFilterItemShow(getWidget().getModel(), this.groupBean.title, option.title);
        }

        LasLocalManager localDataManager = getWidget().getModel().getDataSource().getLocalDataManager();
        // Expanded state is keyed by group title, and a group with no saved entry keeps the view's
        // default.
        if (localDataManager.filterState.containsKey(groupBean.title)) {
            getIView().setExpanded(localDataManager.filterState.get(groupBean.title));
        }
    }

    public void onOptionClick(View optionView, FilterItemKVBean kvBean) {
        if (groupBean == null || groupBean.options == null) {
            return;
        }

        SrpDatasource datasource = getWidget().getModel().getDataSource();
        SrpTrackUtil.clickFilterDetail(getWidget().getModel(), groupBean.title, kvBean.title);

        SearchParamImpl param = datasource.getCurrentParam();

        List<String> selectedValues = groupBean.value;
        if (selectedValues == null) {
            selectedValues = Collections.emptyList();
        }

        // The URL key is recorded as a selected filter before the parameter changes.
        datasource.getLocalDataManager().addSelectedFilterKey(groupBean.urlKey);
        // Selection is decided from the bound group's values, not from how the tag looks now: the
        // option becomes selected when its value was absent. Example: with values ["a"], tapping
        // "b" adds b and tapping "a" removes a.
        boolean isSelected = !selectedValues.contains(kvBean.value);
        if (isSelected) {
            param.addParamSetValue(groupBean.urlKey, kvBean.value);
        } else {
            param.removeParamSetValue(groupBean.urlKey, kvBean.value);
        }

        getIView().setOptionSelected(optionView, isSelected);
        // The reset event goes out before the search starts, and "from" is set to "filter" on the
        // data source first.
        getWidget().postEvent(new FilterResetEvent(datasource));
        datasource.setParam("from", "filter");
        datasource.doNewSearch();
    }

    @Override
    public void init() {
        // Subscribes to the childPageWidget scope for empty-filter events and to the data source
        // for search events; destroy removes both subscriptions.
        getWidget().subscribeScopeEvent(this, "childPageWidget");
        getWidget().getModel().getDataSource().subscribe(this);
    }

    @Override
    public void destroy() {
        getWidget().unsubscribeScopeEvent(this, "childPageWidget");
        getWidget().getModel().getDataSource().unsubscribe(this);
    }

    public void onEventMainThread(EmptyFilterMarker e) {
        getWidget().getModel().getDataSource().getCurrentParam().removeParam(groupBean.urlKey);
        getIView().clearSelection();
    }

    public void onEventMainThread(SearchEvent pageEvent) {
        // Only new searches save the expanded state, so the group rebuilt after the search reopens
        // the way the user left it.
        if (pageEvent.isNewSearch()) {
            getWidget().getModel().getDataSource().getLocalDataManager().filterState.put(groupBean.title, getIView().isExpanded());
        }
    }

    @Override
    public void showChildWidget() {
        // Posts this group's root view in the childPageWidget scope for a listener there to scroll
        // to.
        ScrollToViewEvent e = new ScrollToViewEvent();
        e.view = getIView().getView();
        getWidget().postScopeEvent(e, "childPageWidget");
    }

}
