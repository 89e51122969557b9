/*
 * Child widget for the chart-size filter group. It pairs ChartPresenter with ChartViewImpl on top
 * of the single filter widget, and SrpFilterWidget.createChartWidget builds it inside the panel.
 */
package app.srp.filter.chart;

import com.taobao.android.searchbaseframe.widget.PageViewListener;
import com.taobao.android.searchbaseframe.widget.WidgetContext;
import android.app.Activity;
import android.view.ViewGroup;

import app.search.filter.single.SingleFilterWidget;
import app.search.result.parse.SrpComponent;

public class ChartWidget extends SingleFilterWidget implements ChartWidgetContract {

    public ChartWidget(Activity activity, WidgetContext widgetContext, SrpComponent srpComponent, ViewGroup parentView, PageViewListener parentCallback) {
        super(activity, widgetContext, srpComponent, parentView, parentCallback);
    }

    @Override
    public ChartClickListener createPresenter() {
        // This must stay paired with createView, since the presenter casts its view to
        // ChartTextView and the view casts its presenter to ChartClickListener.
        return new ChartPresenter();
    }

    @Override
    public ChartTextView createView() {
        return new ChartViewImpl();
    }

    @Override
    public String getWidgetName() {
        return "LasSrpFilterChartWidget";
    }
}
