/*
 * Renders one row per Summary from the view model into the holder's root LinearLayout. Each render
 * rebuilds the rows from scratch. Rows of type 1 show an icon and post a "trackPage" exposure
 * event (95042) while rendering. When tapped, a type-1 row posts an "orderSummarySwitchChange"
 * event carrying that Summary, then a click track event (95044) through the SDK event center.
 * Every row gets a content description built from the model key and its position, and the click
 * path turns that description into tracking parameters.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.entity.Summary;
import com.alibaba.android.halo.global.trade.buy.viewmodel.OrderSummaryViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.tmoversea.android.R;

import app.analytics2.SputParametersManager;
import app.event.TradeEvent;
import app.halo.floor.NativeAdapterDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSummaryViewHolder extends Component<OrderSummaryViewModel> implements View.OnClickListener {

    public LinearLayout summaryContainer;

    public OrderSummaryViewModel viewModel;

    public OrderSummaryViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    public final void onViewCreated(View view) {
        // The root view itself is the container, so the item layout's root must be a LinearLayout
        // or this cast throws ClassCastException.
        summaryContainer = (LinearLayout) view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only the tapped Summary and the current model travel with the event; what happens next is up
     * to the event center's handlers.
     */
    public final void dispatchSwitchChange(Summary summary) {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("orderSummarySwitchChange");
        event.setViewModel(viewModel);
        event.putParam("summary", summary);
        getSdk().getEventCenter().postEvent(event);
    }

    public final void dispatchTrack(int trackType, Map<String, String> params) {
        // Copies the caller's parameters into a new map, which is posted as "extraData" next to
        // the numeric track type.
        Map extraData =  new HashMap();
        extraData.putAll(params);
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel);
        event.putParam("trackType", trackType);
        event.putParam("extraData", extraData);
        getSdk().getEventCenter().postEvent(event);
    }

    @Override
    public void renderView(OrderSummaryViewModel viewModel) {
        this.viewModel = viewModel;
        renderSummaries();
    }

    public final void renderSummaries() {
        // Clearing first means a rebind replaces the previous rows instead of appending to them; a
        // null or empty list leaves the container empty.
        summaryContainer.removeAllViews();
        Context context = getContext();
        List<Summary> summaries = viewModel.getSummaries();
        if (summaries != null && summaries.size() > 0) {
            int index = 0;
            for (final Summary summary : summaries) {
                // Passing the container with attach set to false lets the row's layout params
                // resolve without adding it yet; it is added below with match_parent width and
                // wrap_content height.
                final View row = LayoutInflater.from(context).inflate(R.layout.halo_buy_order_summary_item, summaryContainer, false);
                TextView labelView = (TextView)row.findViewById(R.id.label);
                TextView valueView = (TextView)row.findViewById(R.id.value);
                TextView iconView = ((IconFontTextView)row.findViewById(R.id.icon));
                // The label is the title, a space, then the tail. An empty or null tail still
                // leaves the space, so title "Shipping" gives "Shipping ".
                labelView.setText(String.format("%s %s", summary.title, TextUtils.isEmpty(summary.tail) ? "": summary.tail));
                valueView.setText(summary.value);
                if (summary.type == 1) {
                    // This exposure event fires for each type-1 row on every render, so rebinding
                    // the same model posts it again.
                    dispatchTrack(95042, new HashMap<String, String>());
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                summaryContainer.addView(row, layoutParams);

                row.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        if (summary.type == 1) {
                            dispatchSwitchChange(summary);
                            // The row's description (for example "summary2" for key "summary" at
                            // index 2) is turned into page parameters. It is already set because
                            // bindDescription runs right after the listener is attached, before
                            // any tap can happen.
                            HashMap<String, String> map = SputParametersManager.buildParamsForPage(row.getContentDescription().toString());
                            dispatchTrack(95044, map);
                        }
                    }
                });
                bindDescription(row, index);
                index++;
            }
        }
    }

    public void bindDescription(View itemView, int index) {
        // The key and the index are joined with no separator: key "orderSummary" and index 0 give
        // "orderSummary0".
        itemView.setContentDescription(viewModel.getKey() + index);
    }
}
