/*
 * View for the chart-size filter. It reuses the single filter layout, shows the chart text with a
 * size-chart icon in the header, and makes the title block white and clickable. Title clicks go to
 * the presenter's onChartClick.
 */
package app.srp.filter.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.tmoversea.android.R;

import app.search.filter.single.SingleFilterViewImpl;

public class ChartViewImpl extends SingleFilterViewImpl implements ChartTextView {

    @Override
    public void showChartText(String chartText) {
        // Called from ChartPresenter.bindData each time a bean is bound.
        optionContainer.bindHeader(chartText, R.string.las_icon_size_chart, 0xff1a9cb7);
    }

    @Override
    public ViewGroup createView(Context context, ViewGroup root) {
        // super.createView must run first, because optionContainer is used right after it.
        ViewGroup group = super.createView(context, root);
        // The presenter cast holds only because ChartWidget pairs this view with ChartPresenter,
        // which implements ChartClickListener.
        optionContainer.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChartClickListener)getPresenter()).onChartClick();
            }
        });
        optionContainer.titleBlock.setBackgroundColor(Color.WHITE);
        optionContainer.setTitleClickable(true);
        return group;
    }

}
