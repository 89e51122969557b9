/*
 * Drives the slide-in filter panel of a search results page. In init it subscribes to the
 * "childPageWidget" scope and to the current datasource. On a DismissEvent it shows the panel and
 * builds one child widget per filter group read from the latest search result. Search-result and
 * reload events go through reloadFilter. It tears down the old child widgets and rebuilds them
 * only while waitingForResult is set, which showPanel sets and dismiss clears. Reset strips the
 * selected filter params and starts a new search, whose result comes back through
 * SearchResultEvent to refill the panel.
 */
package app.srp.filter.widget;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.srp.filter.event.DismissEvent;
import app.search.result.parse.SrpDatasource;
import app.srp.filter.chart.ChartWidgetContract;
import app.srp.filter.location.LocationDataView;
import app.search.filter.multi.MultiFilterContract;
import app.search.filter.price.PriceContract;
import app.search.filter.rating.RatingFilterComponent;
import app.search.filter.single.SingleFilterComponent;
import search.srp.filter.sizegroup.SizeFilterModel;
import app.searchtrack.SrpTrackUtil;
import com.zalnotra.android.search.srp.datasource.LasLocalManager;
import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.zalnotra.android.search.srp.filter.bean.BaseFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.ChartSizeGroupBean;
import com.zalnotra.android.search.srp.filter.bean.FilterBean;
import com.zalnotra.android.search.srp.filter.bean.LocationFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.MultiFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.PriceFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.RatingFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.SingleFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.SizeFilterContainerBean;

import com.taobao.android.searchbaseframe.event.PageVisibilityEvent;
import com.taobao.android.searchbaseframe.event.ReloadFilterEvent;
import com.taobao.android.searchbaseframe.event.SearchResultEvent;
import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class FilterPanelPresenterImpl extends BasePresenter2<FilterPanelView, SrpFilterWidget> implements FilterPanelPresenter {
    /**
     * Set by showFilterItems even when no filter could be read, and cleared only by
     * closeChildPage. The DismissEvent handler skips rebuilding while it is true, so reopening the
     * panel reuses the existing child widgets.
     */
    public boolean childPageOpen = false;
    /**
     * Last bean read by showFilterItems. It is null when the result was missing, failed, or had no
     * filter groups.
     */
    public FilterBean filter;
    /** 是否响应过滤结果 */
    public boolean waitingForResult = false;

    @Override
    public void init() {
        // Registers this presenter on the same scope that onDoneClicked and onReset post to.
        getWidget().subscribeScopeEvent(this, "childPageWidget");
        // 此处关联当前页面的数据请求层
        getWidget().getModel().getCurrentDatasource().subscribe(this);
    }

    @Override
    public void onScrolled() {
        hideKeyboard();
    }

    @Override
    public void onDoneClicked() {
        // Unlike dismiss, this leaves waitingForResult as it is, so a search result that arrives
        // after Done still rebuilds the filter items.
        getWidget().postScopeEvent(new FilterChildPage(), "childPageWidget");
        getIView().animateHide();
        hideKeyboard();
        SrpTrackUtil.clickRule(getWidget().getModel(), "filter", "close");
    }

    public final void closeChildPage() {
        // Without this guard, a reload with no child page open would still call
        // destroyChildWidgets.
        if (!childPageOpen) {
            return;
        }
        getWidget().destroyChildWidgets();
        // Clearing the flag lets the next showFilterItems or DismissEvent build fresh widgets.
        childPageOpen = false;
    }

    public final void showFilterItems() {
        // Set before the null check, so a failed read still counts as open until the next
        // closeChildPage.
        childPageOpen = true;
        this.filter = getFilterFromResult();
        if (filter == null) return;

        // The error overlay is hidden only on the success path; getFilterFromResult has already
        // shown the matching panel on the failure paths.
        getIView().hideNetworkError();
        // Each group gets a new widget from the filter widget, and its view is ensured before
        // binding. The first matching instanceof branch wins, so a bean that subclasses an
        // earlier-listed type takes that earlier branch. Unknown types are logged and skipped.
        for (BaseFilterGroupBean filterGroup : filter.filterItems) {
            if (filterGroup instanceof ChartSizeGroupBean) {
                ChartWidgetContract chartWidget = getWidget().createChartWidget();
                chartWidget.ensureView();
                chartWidget.bindWithData((ChartSizeGroupBean)filterGroup);
            } else if (filterGroup instanceof SingleFilterGroupBean) {
                SingleFilterComponent singleFilterWidget = getWidget().createSingleFilterWidget();
                singleFilterWidget.ensureView();
                singleFilterWidget.bindWithData((SingleFilterGroupBean)filterGroup);
            } else if (filterGroup instanceof SizeFilterContainerBean) {
                SizeFilterModel sizeFilterWidget = getWidget().createSizeFilterWidget();
                sizeFilterWidget.ensureView();
                sizeFilterWidget.bindWithData((SizeFilterContainerBean)filterGroup);
            } else if (filterGroup instanceof MultiFilterGroupBean) {
                MultiFilterContract multiFilterWidget = getWidget().createMultiFilterWidget();
                multiFilterWidget.ensureView();
                multiFilterWidget.bindWithData((MultiFilterGroupBean) filterGroup);
            } else if (filterGroup instanceof RatingFilterGroupBean) {
                RatingFilterComponent ratingWidget = getWidget().createRatingWidget();
                ratingWidget.ensureView();
                ratingWidget.bindWithData((RatingFilterGroupBean) filterGroup);
            } else if (filterGroup instanceof PriceFilterGroupBean) { // Price filter
                PriceContract priceWidget = getWidget().createPriceWidget();
                priceWidget.ensureView();
                priceWidget.bindWithData((PriceFilterGroupBean) filterGroup);
            } else if (filterGroup instanceof LocationFilterGroupBean) {
                LocationDataView locationWidget = getWidget().createLocationWidget();
                locationWidget.ensureView();
                locationWidget.bindWithData((LocationFilterGroupBean)filterGroup);
            } else {
                getCore().getLog().error("LasSrpFilterPresenter", "not supported bean type");
            }
        }
    }

    public final void dismiss() {
        hideKeyboard();
        // Once this is cleared, later search results only close the child widgets in reloadFilter
        // and do not rebuild them.
        waitingForResult = false;
        getIView().animateHide();
    }

    public final void reloadFilter() {
        // Events that arrive before the widget is ready are dropped entirely, including the
        // loading and child-page cleanup below.
        if (!getWidget().isReady()) {
            return;
        }

        // Loading is hidden and the old widgets are destroyed on every reload, whether or not the
        // panel is waiting.
        hideLoading();
        closeChildPage();
        // 没有正在等待请求返回结果
        if (!waitingForResult) {
            return;
        }
        showFilterItems();
        // When no filter can be read, getFilterFromResult first shows an error or empty panel, and
        // dismiss then animates the whole panel away.
        if (filter == null) {
            dismiss();
        }
    }

    public final void hideLoading() {
        getIView().hideLoading();
    }

    public final void hideKeyboard() {
        try {
            // Moving focus to the panel root first takes focus off any focused input inside it.
            getIView().requestFocusOnPanel();
            @SuppressWarnings("ConstantConditions")
            Activity activity = getWidget().getActivity();
            // A null activity throws NullPointerException here, which the catch below swallows
            // along with any other failure.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Service.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // Hides the soft keyboard using the decor view's window token. Flag 0 requests no
            // special hide behaviour.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        dismiss();
    }

    /**
     * Each failure path shows a panel and returns null. A null result shows the generic error. A
     * failed result shows the network error when isNetError, otherwise the generic error with
     * retry. A result with no "filter" mod or an empty group list shows the empty panel.
     */
    public FilterBean getFilterFromResult() {
        SrpDatasource dataSource = getWidget().getModel().getCurrentDatasource();
        LasSearchResult result = dataSource.getTotalSearchResult();
        if(result == null) {
            showErrorPanel();
            return null;
        }
        if (result.isFailed()) {
            if (result.getError().isNetError()) {
                showNetworkErrorPanel();
            } else {
                showErrorPanel();
            }
            return null;
        }
        // The cast throws ClassCastException if the "filter" mod holds a bean of another type.
        FilterBean filterBean = (FilterBean) result.getMod("filter");
        if (filterBean == null || filterBean.filterItems.isEmpty()) {
            showEmptyPanel();
            return null;
        }
        return filterBean;
    }

    public final void showLoadingPanel() {
        getIView().showLoading();
    }

    public final void showNetworkErrorPanel() {
        final SrpDatasource dataSource = getWidget().getModel().getCurrentDatasource();

        // The retry click runs doNewSearch on the datasource captured when the panel was shown,
        // not on whichever one is current at click time.
        getIView().showNetworkError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataSource.doNewSearch();
            }
        });
    }

    public final void showEmptyPanel() {
        final SrpDatasource dataSource = getWidget().getModel().getCurrentDatasource();

        // The empty state's button closes the panel instead of searching again.
        getIView().showCustomError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public final void showErrorPanel() {
        final SrpDatasource dataSource = getWidget().getModel().getCurrentDatasource();
        getIView().showErrorWithRetry(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataSource.doNewSearch();
            }
        });
    }

    public final void showPanel() {
        // Set before showing, so the next new-search result rebuilds the items rather than being
        // ignored.
        waitingForResult = true;
        getIView().show(getWidget().getActivity());
    }

    public void onEventMainThread(DismissEvent event) {
        // The view is ensured before showPanel, because show() is a no-op while the root is null.
        getWidget().ensureView();
        showPanel();
        // Items are built only when no child page exists yet, so reopening the panel after Done
        // keeps the current widgets.
        if (!childPageOpen) {
            showFilterItems();
        }
        SrpTrackUtil.showFilterListPage();
    }

    @Override
    public void onCancel() {
        dismiss();
        SrpTrackUtil.clickRule(getWidget().getModel(), "filter", "cancel");
    }

    @Override
    public void onReset() {
        // The steps run in order. The marker goes to the child widgets, FilterResetEvent goes to
        // the widget, "from" is set to "filter", and each selected key is removed from the current
        // params before doNewSearch. The local manager is reset only afterwards.
        getWidget().postScopeEvent(new EmptyFilterMarker(), "childPageWidget");
        SrpDatasource dataSource = getWidget().getModel().getCurrentDatasource();
        getWidget().postEvent(new FilterResetEvent(dataSource));
        dataSource.setParam("from", "filter");
        LasLocalManager dataManager = dataSource.getLocalDataManager();
        // For example, if two filter keys are selected, both params are removed, so the new search
        // runs without either filter.
        for (String key : dataManager.selectedFilterKey) {
            dataSource.getCurrentParam().removeParam(key);
        }
        // update filter
        dataSource.doNewSearch();
        dataManager.resetFilter();
        getIView().scrollToTop();
        this.hideKeyboard();
        SrpTrackUtil.clickRule(getWidget().getModel(), "filter", "reset");
    }

    public void onEventMainThread(ReloadFilterEvent event) {
        reloadFilter();
    }

    public void onEventMainThread(SearchResultEvent event) {
        // Results that are not new searches leave the panel untouched.
        if (!event.isNewSearch()) return;
        reloadFilter();
    }

    public void onEventMainThread(PageVisibilityEvent event) {
        // The loading overlay comes back when the page reappears while a result is still awaited;
        // reloadFilter hides it again.
        if (event.isVisible() && waitingForResult) {
            showLoadingPanel();
        }
    }

    public void onEventMainThread(ScrollToViewEvent event) {
        // Returns when the last read filter has no groups, so there is nothing to scroll to.
        if(filter.filterItems.size() == 0) {
            return;
        }
        getIView().scrollToView(event.view);
    }
}
