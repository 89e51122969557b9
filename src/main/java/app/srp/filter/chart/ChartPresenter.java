/*
 * Presenter for the chart-size filter group. It keeps the single filter behaviour, shows the
 * bean's chartText in the header, and turns a header click into a SearchBarEvent that carries the
 * chart's wxUrl, text and wxData.
 */
package app.srp.filter.chart;

import com.zalnotra.android.search.srp.filter.bean.ChartSizeGroupBean;
import com.zalnotra.android.search.srp.filter.bean.SingleFilterGroupBean;

import app.search.bar.SearchBarEvent;
import app.search.filter.single.SingleFilterPresenterImpl;

public class ChartPresenter extends SingleFilterPresenterImpl implements ChartClickListener{

    @Override
    public void bindData(SingleFilterGroupBean singleFilterGroupBean) {
        super.bindData(singleFilterGroupBean);
        // The cast needs the bound bean to be a ChartSizeGroupBean, which FilterBeanParser builds
        // for type "chartSize". The view cast holds because ChartWidget pairs this presenter with
        // ChartViewImpl.
        ChartSizeGroupBean chartSizeGroupBean = (ChartSizeGroupBean) singleFilterGroupBean;
        ((ChartTextView)getIView()).showChartText(chartSizeGroupBean.chartText);
    }

    @Override
    public void onChartClick() {
        // groupBean comes from the superclass and needs the same ChartSizeGroupBean cast as in
        // bindData.
        ChartSizeGroupBean chartSizeGroupBean = (ChartSizeGroupBean) groupBean;
        // The chart's wxUrl, text and wxData are forwarded as one SearchBarEvent on the widget's bus.
        SearchBarEvent event = new SearchBarEvent();
        event.url = chartSizeGroupBean.wxUrl;
        event.title = chartSizeGroupBean.chartText;
        event.params = chartSizeGroupBean.wxData;
        getWidget().postEvent(event);
    }
}
