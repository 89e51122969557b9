/*
 * Renders a sticky list of summary rows, each a label and a value, for components typed
 * "packageSummary". renderView stores the PackageSummaryViewModel and rebuilds the list: the
 * container is emptied and one row layout is inflated and added per Summary, in list order. Only
 * the first row gets highlighted colors; the other rows keep the colors of the row layout.
 */
package com.taobao.global.trade.buy.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.Summary;
import com.alibaba.android.halo.global.trade.buy.viewmodel.PackageSummaryViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;

import java.util.List;

public class PackageSummaryViewHolder extends Component<PackageSummaryViewModel> {

    public static final ComponentFactory creator = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            return new PackageSummaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_package_summary, parent, false), delegate);
        }

        @Override
        public String getTypeName() {
            return "packageSummary";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new PackageSummaryViewModel(component);
        }
    };

    public PackageSummaryViewModel viewModel;
    public LinearLayout summaryList;

    public PackageSummaryViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    public final void renderSummaries() {
        // Clearing first keeps repeated binds from stacking rows; an empty summary list leaves the
        // container empty.
        summaryList.removeAllViews();
        final Context context = getContext();
        List<Summary> summaries = viewModel.getSummaries();
        for (int i = 0, len = summaries.size() ; i < len ; ++i) {
            Summary summary = summaries.get(i);
            // Inflated with no parent, so the root layout attributes of the row XML are not
            // applied; addView gives the row default layout params.
            View summaryView = LayoutInflater.from(context).inflate(R.layout.halo_buy_package_summary_item,null,false);
            final TextView labelTextView = summaryView.findViewById(R.id.label);
            final TextView valueTextView = summaryView.findViewById(R.id.value);
            labelTextView.setText(summary.title);
            valueTextView.setText(summary.value);

            // Only index 0 is recolored. With three summaries, row 0 gets the textDark label and
            // the theme-colored value, and rows 1 and 2 keep the layout's colors. Each row is
            // newly inflated, so there is nothing to reset.
            if (i == 0) {
                labelTextView.setTextColor(context.getResources().getColor(R.color.textDark));
                valueTextView.setTextColor(context.getResources().getColor(R.color.halo_buy_theme_color));
            }
            summaryList.addView(summaryView);
        }
    }

    @Override
    public void renderView(PackageSummaryViewModel viewModel) {
        this.viewModel = viewModel;
        // The model must be stored before renderSummaries, which reads it.
        renderSummaries();
    }

    public final void onViewCreated(View view) {
        summaryList = view.findViewById(R.id.package_summary_list);
    }

}
