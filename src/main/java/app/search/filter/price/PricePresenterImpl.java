/*
 * Drives the price range filter. bindGroup shows the title, the hint bounds and the bean's
 * selected range, and remembers that range as the applied one. When entered bounds differ from the
 * applied pair, applyRange writes them to the current search parameters as "min-max" under the
 * group's URL key, posts a reset event and starts a new search. Input arrives from the view's
 * editor action or from a FilterChildPage event in the childPageWidget scope.
 */
package app.search.filter.price;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;
import android.text.TextUtils;

import com.zalnotra.android.search.srp.filter.bean.PriceFilterGroupBean;
import com.taobao.android.searchbaseframe.datasource.param.SearchParamImpl;

import app.search.result.parse.SrpDatasource;
import app.srp.filter.widget.EmptyFilterMarker;
import app.srp.filter.widget.FilterChildPage;
import app.srp.filter.widget.FilterResetEvent;
import app.searchtrack.SrpTrackUtil;

public class PricePresenterImpl extends BasePresenter2<PriceView, PriceWidget> implements PricePresenter {

    public PriceFilterGroupBean groupBean;
    /**
     * Applied bounds as strings, empty for an open end, compared with new input to skip searches
     * that change nothing.
     */
    public String selectedMin;
    public String selectedMax;

    @Override
    public void bindGroup(PriceFilterGroupBean groupBean) {
        this.groupBean = groupBean;

        getIView().setTitle(groupBean.title);
        getIView().setHints(groupBean.showMin, groupBean.showMax);
        String min = this.groupBean.getSelectedMin();
        String max = this.groupBean.getSelectedMax();
        getIView().setRangeText(min, max);

        selectedMin = min;
        selectedMax = max;
    }

    @Override
    public void applyRange(int min, int max) {
        // Integer.MIN_VALUE marks an empty box. Reversed bounds are swapped and shown swapped:
        // entering 500 and 100 displays and applies 100-500.
        if (min != Integer.MIN_VALUE && max != Integer.MIN_VALUE && min > max) {
            getIView().setRangeText(String.valueOf(max), String.valueOf(min));
            int temp = min;
            min = max;
            max = temp;
        }

        // Empty ends become empty strings, so a minimum of 100 with no maximum gives "100-".
        String minStr = min == Integer.MIN_VALUE ? "" : String.valueOf(min);
        String maxStr = max == Integer.MIN_VALUE ? "" : String.valueOf(max);

        // An unchanged range returns here, before any tracking or search.
        if (TextUtils.equals(minStr, selectedMin) && TextUtils.equals(maxStr, selectedMax)) {
            return;
        }
        selectedMin = minStr;
        selectedMax = maxStr;

        SrpDatasource datasource = getWidget().getModel().getDataSource();
        SearchParamImpl param = datasource.getCurrentParam();

        datasource.getLocalDataManager().addSelectedFilterKey(groupBean.urlKey);
        String rangeStr = selectedMin + "-" + selectedMax;
        SrpTrackUtil.clickFilterDetail(getWidget().getModel(), groupBean.title, rangeStr);
        // When both ends are empty, the parameter is removed rather than set to "-".
        if (TextUtils.isEmpty(selectedMin) && TextUtils.isEmpty(selectedMax)) {
            param.removeParam(groupBean.urlKey);
        } else {
            param.setParam(groupBean.urlKey, rangeStr);
        }

        getWidget().postEvent(new FilterResetEvent(datasource));
        datasource.setParam("from", "filter");
        datasource.doNewSearch();
    }

    @Override
    public void init() {
        getWidget().subscribeScopeEvent(this, "childPageWidget");
    }

    @Override
    public void destroy() {
        getWidget().unsubscribeScopeEvent(this, "childPageWidget");
    }

    public void onEventMainThread(EmptyFilterMarker e) {
        getWidget().getModel().getDataSource().getCurrentParam().removeParam(groupBean.urlKey);
        getIView().setRangeText("", "");
    }

    /**
     * Applies whatever the boxes hold now, so values typed without pressing done still take
     * effect.
     */
    public void onEventMainThread(FilterChildPage e) {
        applyRange(
                getIView().getMinValue(),
                getIView().getMaxValue()
        );
    }

}
