/*
 * Keeps the search result page's sort bar in step with the latest result and turns taps on it into
 * new searches. renderSortBar runs at the end of init and reads the result's "sortBar" and
 * "filter" modules into sortBarBean and filterBean, then pushes their state to the view. The show
 * methods and the event handlers share the sortShown and funcFilterShown flags and post panel
 * events on the "childPageWidget" scope. A selection writes its values into the datasource's
 * current param before calling doNewSearch.
 */
package app.search.sortbar;

import android.text.TextUtils;

import com.zalnotra.android.search.srp.filter.bean.FilterBean;
import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;
import com.zalnotra.android.search.srp.sortbar.bean.FuncFilterBean;
import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarBean;
import com.zalnotra.android.search.srp.sortbar.bean.LasSrpSortBarItemBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;
import com.taobao.android.searchbaseframe.util.ListStyle;

import app.srp.filter.widget.FilterResetEvent;
import app.srp.filter.event.CloseDropListEvent;
import app.srp.filter.event.DismissEvent;
import app.srp.filter.event.ResetEvent;
import app.srp.filter.event.SelectFilterItemEvent;
import app.srp.filter.event.SelectSortBarItemEvent;
import app.srp.filter.event.ShowFilterEvent;
import app.srp.filter.event.ShowSortBarEvent;
import app.search.result.parse.SrpDatasource;
import app.searchtrack.SrpTrackUtil;
import com.taobao.android.searchbaseframe.event.ListStyleChangedEvent;
import app.search.frame.base.event.StateEvent;
import search.childpage.model.ChildPageTransition;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class SortBarPresenterImpl extends BasePresenter2<SortBarView, SortBarWidget> implements SortBarPresenter{

    /**
     * Set only by a successful renderSortBar; showSortPage and the sort handlers read its items
     * without a null check, so they rely on that render having run.
     */
    public LasSrpSortBarBean sortBarBean;
    /**
     * Replaced only when a render finds a non-null filter module, so it can still hold an earlier
     * result's filter.
     */
    public FilterBean filterBean;
    /**
     * True while the sort panel counts as open; set by showSortPage, and cleared by
     * showFuncFilterPage, a sort selection, a reset or a state event.
     */
    public boolean sortShown = false;
    /**
     * True after showFuncFilterPage; cleared by a filter item selection, a drop list close or
     * showSortPage.
     */
    public boolean funcFilterShown = false;
    /**
     * Whether the first function item had a selected count above zero at the last render; used to
     * restore the function filter's highlight and selected state.
     */
    public boolean funcFilterSelected = false;

    @Override
    public void showSortPage() {
        SrpTrackUtil.clickSort(getWidget().getModel(), "sort");
        // An open function filter has its show method called again, which re-posts its event. The
        // flag is cleared before the call so that, if that call re-enters this method, this check
        // is false and the mutual calls stop. It is cleared again afterwards because
        // showFuncFilterPage sets it true.
        if (funcFilterShown) {
            funcFilterShown = false;
            showFuncFilterPage();
            funcFilterShown = false;
        }
        getIView().showSortPanel();
        sortShown = true;
        // The event carries this bar's view and the current sort items.
        getWidget().postScopeEvent(ShowSortBarEvent.create(getIView().getView(), sortBarBean.items), "childPageWidget");
    }

    @Override
    public void showFuncFilterPage() {
        SrpTrackUtil.clickSort(getWidget().getModel(), "FuncFilter");
        // Mirrors showSortPage: the flag is cleared before the nested call so that re-entry stops,
        // and cleared again afterwards because showSortPage sets it true.
        if(sortShown){
            sortShown = false;
            showSortPage();
            sortShown = false;
        }

        // The highlight follows the selection stored by the last render, not whether the panel is
        // open.
        getIView().setFuncFilterHighlighted(funcFilterSelected);

        funcFilterShown = true;
        // Only the first function item is used, cast to FuncFilterBean for its options and current
        // value; with no filter or no function items the flag is still set but nothing is posted.
        if(filterBean != null && filterBean.functionItems.size() > 0){
            getWidget().postScopeEvent(
                    ShowFilterEvent.create(getIView().getView(), ((FuncFilterBean) filterBean.functionItems.get(0)).options,
                            ((FuncFilterBean) filterBean.functionItems.get(0)).value), "childPageWidget");
        }
    }

    @Override
    public void showFilterPage() {
        SrpTrackUtil.clickSort(getWidget().getModel(), "filter");
        // Each open panel has its show method called again before the dismiss event goes out.
        if (sortShown) {
            showSortPage();
        }
        if (funcFilterShown) {
            showFuncFilterPage();
        }
        getWidget().postScopeEvent(DismissEvent.create(), "childPageWidget");
    }

    @Override
    public void destroy() {
        // Removes both subscriptions made in init: the plain event bus and the childPageWidget
        // scope.
        getWidget().unsubscribeEvent(this);
        getWidget().unsubscribeScopeEvent(this, "childPageWidget");
    }

    @Override
    public void init() {
        // renderSortBar writes to getIView(), so the view is ensured before the lists are attached
        // and the bar is rendered.
        getWidget().ensureView();
        getWidget().attachDropList();
        getWidget().attachFilterList();
        getWidget().subscribeEvent(this);
        getWidget().subscribeScopeEvent(this, "childPageWidget");
        renderSortBar();
    }

    /**
     * On a child page transition, each open panel is shown again through its show method, which
     * re-posts its event.
     */
    public void onEventMainThread(ChildPageTransition event) {
        if(sortShown){
            showSortPage();
        }
        if(funcFilterShown){
            showFuncFilterPage();
        }
    }

    /**
     * A new state while the sort panel is open hides the panel, re-posts the current sort items
     * and clears the flag; with the panel closed nothing happens.
     */
    public void onEventMainThread(StateEvent resultEvent) {
        if (sortShown) {
            getIView().hideSortPanel();
            getWidget().postScopeEvent(ShowSortBarEvent.create(getIView().getView(), sortBarBean.items), "childPageWidget");
            sortShown = false;
        }
    }

    /**
     * The panel is hidden before the active check, so tapping the item that is already active just
     * closes the panel and starts no search.
     */
    public void onEventMainThread(SelectSortBarItemEvent event) {
        sortShown = false;
        getIView().hideSortPanel();

        LasSrpSortBarItemBean item = event.item;
        if (item.isActive) {
            return;
        }

        // Compares references, so only the same instance held in sortBarBean.items becomes active
        // and all others are cleared; an equal copy from elsewhere would leave every item
        // inactive.
        for (LasSrpSortBarItemBean itemBean : sortBarBean.items) {
            if (itemBean == item) {
                itemBean.isActive = true;
            } else {
                itemBean.isActive = false;
            }
        }

        String sortName = item.tabName;

        // Maps the item value ignoring case: popularity gives 0, priceasc 1 and pricedesc -1, and
        // any other value stays 0; for example PRICEDESC gives -1.
        int sortOrder = 0;
        if ("popularity".equalsIgnoreCase(item.value)) {
            sortOrder = 0;
        } else if ("priceasc".equalsIgnoreCase(item.value)) {
            sortOrder = 1;
        } else if ("pricedesc".equalsIgnoreCase(item.value)) {
            sortOrder = -1;
        }

        getIView().setSortSelection(sortName, sortOrder);

        SrpDatasource srpDatasource = getWidget().getModel().getDataSource();

        // The chosen key and value go into the current param before doNewSearch so the new search
        // uses them; tracking runs after the search has started.
        SearchParamImpl param = srpDatasource.getCurrentParam();
        param.setParam(item.key,  item.value);
        srpDatasource.doNewSearch();

        SrpTrackUtil.clickSortDetail(getWidget().getModel(), item.value);
    }

    public void onEventMainThread(SelectFilterItemEvent event) {
        // The view's function filter states follow the tapped item even when there is no function
        // item to search with.
        funcFilterShown = false;
        getIView().setFuncFilterSelectedState(event.item.isSelected);
        getIView().setFuncFilterActive(event.item.isSelected);

        FilterItemKVBean   item  = event.item;
        if (  filterBean == null || filterBean.functionItems.size() < 1) {
            return;
        }
        SrpDatasource srpDatasource = getWidget().getModel().getDataSource();

        SrpTrackUtil.clickFilterDetail(getWidget().getModel(), filterBean.functionItems.get(0).urlKey, item.title);
        SearchParamImpl param = srpDatasource.getCurrentParam();
        // Records the function item's key as a selected filter key whether the tapped item is
        // selected or not.
        srpDatasource.getLocalDataManager().addSelectedFilterKey(filterBean.functionItems.get(0).urlKey);
        // Every option value of the first function item is removed before the tapped one is added,
        // so at most one stays set. For example, with options A, B, C and B set, selecting C
        // leaves only C, and deselecting any option leaves none.
        for(FilterItemKVBean siItem :  ((FuncFilterBean) filterBean.functionItems.get(0)).options){
            param.removeParamSetValue(filterBean.functionItems.get(0).urlKey, siItem.value);
        }
        if(item.isSelected){
            param.addParamSetValue(filterBean.functionItems.get(0).urlKey, item.value);
        }
        else{
            param.removeParamSetValue(filterBean.functionItems.get(0).urlKey, item.value);
        }
        // The reset event carries the datasource; the from=filter param is set just before the new
        // search.
        getWidget().postEvent(new FilterResetEvent(srpDatasource));
        srpDatasource.setParam("from","filter");
        srpDatasource.doNewSearch();
    }

    /**
     * A reset only closes the sort panel; the function filter flags are left as they are.
     */
    public void onEventMainThread(ResetEvent event){
        getIView().hideSortPanel();
        sortShown = false;
    }

    public void onEventMainThread(CloseDropListEvent event) {
        // Closing the drop list restores the selected state from the last render and marks the
        // function filter as closed.
        getIView().setFuncFilterSelectedState(funcFilterSelected);
        funcFilterShown = false;
    }

    @Override
    public void setListStyle(ListStyle listStyle) {
        // Tracking sends "list" when the style value equals list and "waterfall" for any other
        // value.
        SrpTrackUtil.clickRule(getWidget().getModel(),"layout",
                "list".equals(listStyle.getValue()) ? "list" : "waterfall"
        );
        SrpDatasource srpDatasource = getWidget().getModel().getDataSource();
        // The user style is stored on the datasource before the view is updated, and the change
        // event posted for the childPageWidget scope carries that datasource.
        srpDatasource.setUserListStyle(listStyle);
        getIView().setListStyleView(listStyle);
        getWidget().postScopeEvent(ListStyleChangedEvent.create(listStyle, srpDatasource), "childPageWidget");
    }

    @Override
    public void selectSingleFilter(boolean isSelected) {

        // Without a filter module or a single sort bar filter, nothing is tracked or searched.
        if (filterBean == null || filterBean.sortBarSingleFilter == null) {
            return;
        }
        SrpDatasource srpDatasource = getWidget().getModel().getDataSource();

        SrpTrackUtil.clickFilterList(getWidget().getModel(),
                filterBean.sortBarSingleFilter.urlKey, filterBean.sortBarSingleFilter.title, isSelected);

        SearchParamImpl param = srpDatasource.getCurrentParam();

        srpDatasource.getLocalDataManager().addSelectedFilterKey(filterBean.sortBarSingleFilter.urlKey);

        // All option values under the filter key are removed, then all are added back when
        // selected, so the filter is all-or-nothing; for example, options X and Y give both X and
        // Y when selected and neither otherwise.
        for(FilterItemKVBean item : filterBean.sortBarSingleFilter.options) {
            param.removeParamSetValue(filterBean.sortBarSingleFilter.urlKey, item.value);
        }
        if(isSelected) {
            for (FilterItemKVBean item : filterBean.sortBarSingleFilter.options) {
                param.addParamSetValue(filterBean.sortBarSingleFilter.urlKey, item.value);
            }
        }

        getWidget().postEvent(new FilterResetEvent(srpDatasource));
        srpDatasource.setParam("from","filter");
        srpDatasource.doNewSearch();
    }

    /*
    刷新排序条接口
     */
    public final void renderSortBar() {
        SrpDatasource srpDatasource = getWidget().getModel().getDataSource();
        BaseSearchResult searchResult = srpDatasource.getTotalSearchResult();
        // A failed result returns before any field or view change, so the bar keeps its previous
        // beans and display.
        if (searchResult.isFailed()) {
            return;
        }

        LasSrpSortBarBean sortBarBean = (LasSrpSortBarBean) searchResult.getMod("sortBar");
        if (sortBarBean == null) {
            getWidget().getCore().getLog().warn("LasSrpSortBarPresenter", "sortBarBean is null");
            return;
        }

        this.sortBarBean = sortBarBean;

        String sortSelectedText = "";
        int sortSelectedOrder = 0;
        // Only the first active item sets the text and order, using the same value mapping as the
        // sort selection handler; with no active item the text is empty and the order is 0.
        for (LasSrpSortBarItemBean itemBean : sortBarBean.items) {
            if (!itemBean.isActive) {
                continue;
            }
            sortSelectedText = itemBean.tabName;
            sortSelectedOrder = 0;
            if ("popularity".equalsIgnoreCase(itemBean.value)) {
                sortSelectedOrder = 0;
            } else if ("priceasc".equalsIgnoreCase(itemBean.value)) {
                sortSelectedOrder = 1;
            } else if ("pricedesc".equalsIgnoreCase(itemBean.value)) {
                sortSelectedOrder = -1;
            }
            break;
        }

        getIView().setSortSelection(sortSelectedText, sortSelectedOrder);
        getIView().setFilterLabel(sortBarBean.filter);

        ListStyle listStyle = srpDatasource.getUIListStyle();

        getIView().setListStyleView(listStyle);

        FilterBean filterBean = (FilterBean) searchResult.getMod("filter");
        // The count stays 0 when the result has no filter module, which marks the filter as not
        // selected and shows "0".
        int filterCount = 0;

        if (filterBean != null) {
            this.filterBean = filterBean;
            filterCount = filterBean.getSelectCount();
        }
        getIView().setFilterSelected(filterCount > 0);
        getIView().setFilterCountText(String.valueOf(filterCount));

        // This block reads the local filterBean, so a result without a filter module hides the
        // function filter; a non-empty displayValue replaces the title as the text.
        if((filterBean != null) && (filterBean.functionItems.size() > 0)) {
            funcFilterSelected = filterBean.functionItems.get(0).getSelectedCount() > 0;
            if(TextUtils.isEmpty(((FuncFilterBean) filterBean.functionItems.get(0)).displayValue)){
                getIView().setFuncFilterText(filterBean.functionItems.get(0).title);
            }
            else{
                getIView().setFuncFilterText(((FuncFilterBean) filterBean.functionItems.get(0)).displayValue);
            }
            if(filterBean.functionItems.get(0).getSelectedCount() > 0){
                getIView().setFuncFilterActive(true);
                getIView().setFuncFilterSelectedState(true);
            }
            else{
                getIView().setFuncFilterActive(false);
                getIView().setFuncFilterSelectedState(false);
            }
        }
        else{
            getIView().hideFuncFilter();
        }

        // Reads the field rather than the local, so when this result has no filter module the
        // single filter from an earlier render is set on the view again.
        if ((this.filterBean != null) && (this.filterBean.sortBarSingleFilter != null)) {
            getIView().setSingleFilterPosition(0);
            getIView().setSingleFilterTitle(this.filterBean.sortBarSingleFilter.getTitle());
            getIView().setSingleFilterSelected(this.filterBean.sortBarSingleFilter.isSelected());
        }

        // refreshSortBar runs last, after all the setters above.
        getIView().refreshSortBar();
    }
}
