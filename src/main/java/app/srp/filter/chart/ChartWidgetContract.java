/*
 * Chart filter contract returned by SrpFilterWidget.createChartWidget.
 */
package app.srp.filter.chart;

import app.search.filter.single.SingleFilterComponent;

public interface ChartWidgetContract extends SingleFilterComponent {

}
