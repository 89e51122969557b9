/*
 * Presenter contract that adds a chart click to the single filter presenter.
 */
package app.srp.filter.chart;

import app.search.filter.single.SingleFilterPresenter;

public interface ChartClickListener extends SingleFilterPresenter {

    void onChartClick();
}
