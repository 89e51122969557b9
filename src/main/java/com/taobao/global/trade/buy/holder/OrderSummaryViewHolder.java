/*
 * Renders order summary lines into a LinearLayout, with one inflated row per Summary holding a
 * label, a value and an icon shown only for rows that have an action. Each render posts an
 * exposure track for every action row. Tapping an action row posts an "orderSummarySwitchChange"
 * event carrying that Summary, followed by a click track. The holder's root view is itself the
 * container, set through onViewCreated from the constructor. renderView stores the view model that
 * every other method reads and then rebuilds all rows.
 */
package com.taobao.global.trade.buy.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.entity.Summary;
import com.alibaba.android.halo.global.trade.buy.viewmodel.OrderSummaryViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.analytics2.SputParametersManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSummaryViewHolder extends Component<OrderSummaryViewModel> {


    public LinearLayout container;

    public static final ComponentFactory FACTORY = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_order_summary, parent,false);
            return new OrderSummaryViewHolder(itemView, delegate);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent data) {
        return new OrderSummaryViewModel(data);

        }

        @Override
        public String getTypeName() {
            return "orderSummary";
        }

        @Override
        public boolean isSticky() {
            return true;
        }
    };

    public OrderSummaryViewHolder(View itemView, NativeAdapterDelegate delegate) {
        super(itemView, delegate);
        onViewCreated(itemView);
    }

    public OrderSummaryViewModel viewModel;

    @Override
    public void renderView(OrderSummaryViewModel vm){
        viewModel = vm;
        renderSummaries();
    }

    /**
     * Posts the tapped Summary under "summary"; no row views change here, since only
     * renderSummaries writes them.
     */
    public final void notifySwitchChange(Summary summary){
        TradeEvent event=getSdk().getEventCenter().createEvent();
        event.setEventKey("orderSummarySwitchChange");
        event.setViewModel(viewModel);
        event.putParam("summary",summary);
        getSdk().getEventCenter().postEvent(event);
    }

    public final void trackEvent(int pageId,Map<String,String> params){
        Map<String,String> trackParams = new HashMap<>();
        trackParams.putAll(params);
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel);
        event.putParam("trackType",pageId);
        event.putParam("extraData",trackParams);
        getSdk().getEventCenter().postEvent(event);
    }

    /**
     * Any nonzero type counts as an action: 0 has none, while 1 or -1 both have one.
     */
    public final boolean hasAction(int type) {
        return type != 0;
    }

    public final void renderSummaries(){

        // Rows are always cleared first, so a null or empty list leaves the container empty.
        container.removeAllViews();
        Context context = getContext();
        List<Summary> summaries = viewModel.getSummaries();
        if(summaries==null || summaries.isEmpty())
        {
            return;
        }
        int i=0;
        for (final Summary summary : summaries) {
            // Inflated against the container for its layout params but not attached; it is added
            // below with MATCH_PARENT width.
            View view = LayoutInflater.from(context).inflate(R.layout.halo_buy_order_summary_item, container, false);
            TextView labelView = view.findViewById(R.id.label);
            TextView valueView = view.findViewById(R.id.value);
            IconFontTextView iconView = view.findViewById(R.id.icon);
            // Title, a space, then tail: title "Shipping" with an empty tail gives "Shipping "
            // with a trailing space.
            labelView.setText(String.format("%s %s", summary.title, TextUtils.isEmpty(summary.tail) ? "" : summary.tail));
            valueView.setText(summary.value);

            if (hasAction(summary.type)) {
                // caculation exp
                HashMap hashMap = new HashMap();
                // Track 95042 goes out once per action row on each render, so two action rows give
                // two events.
                trackEvent(95042,hashMap);

                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(view, layoutParams);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type is checked again at click time, using the Summary captured for this
                    // row.
                    if (hasAction(summary.type)) {
                        notifySwitchChange(summary);
                        // click event
                        Map<String, String> params = SputParametersManager.buildParamsForPage(view.getContentDescription().toString());
                        trackEvent(95044,params);
                    }
                }
            });

            setItemDescription(view,i);
            i++;
        }
    }

    public void setItemDescription(View view,int position){
        String buttonDescription = viewModel.getKey();
        // Key and position are joined with no separator: key "k" and position 3 give "k3".
        view.setContentDescription(buttonDescription+position);
    }

    public final void onViewCreated(View view){
        // The layout's root must be a LinearLayout; any other type throws ClassCastException while
        // the holder is being built.
        container = ((LinearLayout) view);
    }
}
