/*
 * Fills a LinearLayout inside the holder's view with one title/value row per Summary in the view
 * model, rebuilding the list on each renderView. Only the first row is highlighted, with a dark
 * label and a theme-colored value. The other rows keep the colors from the item layout.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.entity.Summary;
import com.alibaba.android.halo.global.trade.buy.viewmodel.PackageSummaryViewModel;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;

import java.util.List;

public class PackageSummaryViewHolder extends Component<PackageSummaryViewModel> {

    public LinearLayout summaryList;

    public PackageSummaryViewModel viewModel;

    public PackageSummaryViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    public final void onViewCreated(View view) {
        summaryList = (LinearLayout)view.findViewById(R.id.package_summary_list);
    }

    @Override
    public void renderView(PackageSummaryViewModel viewModel) {
        this.viewModel = viewModel;
        renderSummaries();
    }

    public final void renderSummaries() {
        // Removing the previous bind's rows first keeps a rebind from duplicating them.
        summaryList.removeAllViews();
        Context context = getContext();
        List<Summary> summaries = viewModel.getSummaries();
        // The summaries list must be non-null here; an empty list just leaves the container empty.
        int length = summaries.size();

        for (int i = 0; i < length; i++) {
            Summary summary = summaries.get(i);
            // The item is inflated with no parent, so addView gives it the container's default
            // layout params instead of those declared on the item layout's root.
            View item = LayoutInflater.from(context).inflate(R.layout.halo_buy_package_summary_item, null, false);
            TextView labelView = (TextView) item.findViewById(R.id.label);
            TextView valueView = (TextView)item.findViewById(R.id.value);
            labelView.setText(summary.title);
            valueView.setText(summary.value);

            // Only index 0 is recolored; with three summaries, rows 1 and 2 keep the layout's
            // colors.
            if (i == 0) {
                labelView.setTextColor(context.getResources().getColor(R.color.textDark));
                valueView.setTextColor(context.getResources().getColor(R.color.halo_buy_theme_color));
            }
            summaryList.addView(item);
        }
    }
}
