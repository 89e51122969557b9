package com.taobao.global.trade.buy.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.viewmodel.OrderTotalViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.analytics2.SputParametersManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单总价和下单按钮
 */
public class OrderTotalViewHolder extends Component<OrderTotalViewModel> {
    /**
     * Registers the factory for components of type "orderTotal". The layout is inflated without
     * being attached, so the parent adds it itself.
     */
    public static final ComponentFactory creator = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            return new OrderTotalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_order_total, parent, false), delegate);
        }

        @Override
        public String getTypeName() {
            return "orderTotal";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new OrderTotalViewModel(component);
        }
    };
    public TextView labelView;
    public TextView priceView;
    public TextView buttonView;

    public OrderTotalViewModel viewModel;


    public OrderTotalViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    /**
     * 绑定数据
     */
    @Override
    public void renderView(OrderTotalViewModel viewModel) {
        // The view model is kept in a field because the click handler later posts it with both the
        // track event and the place-order event.
        this.viewModel = viewModel;
        labelView.setText(this.viewModel.getPayment().getTitle());
        priceView.setText(this.viewModel.getPayment().getPay());

        buttonView.setText(this.viewModel.getButton().getText());
        // This must run before any click, because the button's click handler reads the content
        // description set here to build its track parameters.
        setContentDescriptions();

        // An impression is tracked on every render. It carries the button's enable flag and action
        // tip as strings, e.g. enable "true" or "false".
        final String trackPvid = MessageTrackUtils.buildTrackId("shipping", "orderTotal");
        Map<String, String> trackParam = new HashMap<>();
        trackParam.put("enable", String.valueOf(viewModel.getButton().isEnable()));
        trackParam.put("actionTip", viewModel.getButton().getActionTip());
        MessageTrackUtils.commitTrack("shipping", trackPvid, trackParam);
    }

    public final void setContentDescriptions() {
        String id = viewModel.getKey();
        itemView.setContentDescription(id);
        buttonView.setContentDescription(id + "|button");
    }

    public final void onViewCreated(View view) {
        labelView = view.findViewById(R.id.label);
        priceView = view.findViewById(R.id.price);
        buttonView = view.findViewById(R.id.button);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This relies on renderView having already set the description to "<key>|button".
                String id = buttonView.getContentDescription().toString();
                HashMap<String, String> extra = SputParametersManager.buildParamsForPage(id);

                // The click is tracked before the order event is posted, and both events carry the
                // current view model.
                trackEvent(95064, extra);
                placeOrder();
            }
        });
    }

    public final void trackEvent(int eventCode, Map<String, String> extra) {
        Map<String, String> trackParams = new HashMap<>();
        // extra is copied into a new map, so the caller's map is not the one attached to the
        // event.
        trackParams.putAll(extra);

        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel);
        event.putParam("trackType", eventCode);
        event.putParam("extraData", trackParams);
        getSdk().getEventCenter().postEvent(event);
    }

    public final void placeOrder() {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("TmgPlaceOrder");
        event.setViewModel(viewModel);
        event.setSourceTag("TmgPlaceOrder");
        getSdk().getEventCenter().postEvent(event);
    }
}
