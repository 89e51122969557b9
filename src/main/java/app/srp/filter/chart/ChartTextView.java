/*
 * View contract that adds a chart header text to the single filter view.
 */
package app.srp.filter.chart;

import app.search.filter.single.SingleFilterView;

public interface ChartTextView extends SingleFilterView {

    void showChartText(String chartText);
}
