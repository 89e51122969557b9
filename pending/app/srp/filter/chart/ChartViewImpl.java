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
        // Shows the chart text as an action with the size-chart icon. 0xff1a9cb7 is an opaque ARGB
        // colour.
        optionContainer.setActionText(chartText, R.string.las_icon_size_chart, 0xff1a9cb7);
    }

    @Override
    public ViewGroup N0(Context context, ViewGroup root) {
        // super.N0 must run first, because optionContainer is used right after it.
        ViewGroup group = super.N0(context, root);
        optionContainer.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChartClickListener)w2()).onChartClick();
            }
        });
        optionContainer.setActionBackgroundColor(Color.WHITE);
        optionContainer.setActionVisible(true);
        return group;
    }

}
