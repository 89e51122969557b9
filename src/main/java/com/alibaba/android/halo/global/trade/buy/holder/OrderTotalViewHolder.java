/*
 * Shows the order-total bar, with the payment title and amount plus a button labeled from the view
 * model. A button tap first posts a "trackPage" event with type 95064 and parameters built from
 * the button's content description. It then posts a "placeOrder" event through the SDK event
 * center. renderView must run before any tap, because it stores the model and sets the description
 * the click handler reads.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.viewmodel.OrderTotalViewModel;
import com.taobao.tmoversea.android.R;

import app.analytics2.SputParametersManager;
import app.event.TradeEvent;
import app.halo.floor.NativeAdapterDelegate;

import java.util.HashMap;
import java.util.Map;

public class OrderTotalViewHolder extends Component<OrderTotalViewModel> {

    public TextView labelView;
    public TextView priceView;
    public TextView buttonView;

    public OrderTotalViewModel viewModel;

    public OrderTotalViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    public final void onViewCreated(View view) {
        labelView = (TextView) view.findViewById(R.id.label);
        priceView = (TextView) view.findViewById(R.id.price);
        buttonView = (TextView) view.findViewById(R.id.button);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The track event is posted ahead of the place-order event, so the event center
                // receives them in that order.
                HashMap<String, String> map = SputParametersManager.buildParamsForPage(buttonView.getContentDescription().toString());
                dispatchTrack(95064, map);
                dispatchPlaceOrder(v);
            }
        });
    }

    @Override
    public void renderView(OrderTotalViewModel viewModel) {
        this.viewModel = viewModel;
        labelView.setText(this.viewModel.getPayment().getTitle());
        priceView.setText(this.viewModel.getPayment().getPay());
        buttonView.setText(this.viewModel.getButton().getText());
        bindContentDescriptions();
    }

    public final void bindContentDescriptions() {
        String key = viewModel.getKey();
        // The root gets the bare key and the button gets the key plus "|button", so key "total"
        // gives "total|button" for the click-time tracking parameters.
        itemView.setContentDescription(key);
        buttonView.setContentDescription(key + "|button");
    }

    /**
     * The event carries only the model and the "placeOrder" event key and source tag, with no
     * extra params.
     */
    public final void dispatchPlaceOrder(final View v) {
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("placeOrder");
        event.setViewModel(viewModel);
        event.setSourceTag("placeOrder");
        getSdk().getEventCenter().postEvent(event);
    }

    public final void dispatchTrack(int trackType, Map<String, String> params) {
        // The caller's parameters are copied into a new map, which is posted as "extraData"
        // together with the track type.
        Map extraData =  new HashMap();
        extraData.putAll(params);
        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel);
        event.putParam("trackType", trackType);
        event.putParam("extraData", extraData);
        getSdk().getEventCenter().postEvent(event);
    }

}
