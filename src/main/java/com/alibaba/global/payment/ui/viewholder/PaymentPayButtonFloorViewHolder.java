/*
 * Shows the pay button floor; a tap anywhere on its root view submits payment and logs a click
 * event. onViewCreated wires the click listener and finds the label, which onBindViewModel then
 * fills from the component text, so binding relies on onViewCreated having run first. The
 * factories build the holder from the button layout and wrap raw component data in a
 * PayButtonComponent.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.alibaba.global.util.TrackParams;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import ultron.floor.delegate.FloorViewHolderFactory;
import payment.core.PageInfo2;
import payment.core.PaymentEnvironment;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PayButtonComponent;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;
import app.params.ComponentParams;
import app.track2.TrackingFacade;

import java.util.HashMap;

/**
 * 付款按钮
 *
 *
 */
public class PaymentPayButtonFloorViewHolder extends PaymentFloorViewHolder<PayButtonComponent> implements View.OnClickListener {

    public TextView buttonText;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The listener sits on the whole root, not only the label, so the full button area reacts
        // to taps.
        view.setOnClickListener(this);
        buttonText = view.findViewById(R.id.text);
    }

    @Override
    public void onBindViewModel(PayButtonComponent data) {
        buttonText.setText(data.getText());
    }


    @Override
    public void onClick(View v) {

        // Payment is submitted before any tracking work, so a missing page name or collect rule
        // never stops the submit.
        viewModel.submitPayEvent();

        PaymentEnvironment paymentEnvironment = viewModel.getEngine();
        String pageName = "";
        if (paymentEnvironment != null) {
            PageInfo2 pageInfo = paymentEnvironment.getPageInfo();
            if (pageInfo != null) {
                pageName = pageInfo.getPageName();
            }
        }

        String eventName = "";
        // Tracking data comes from the component's "click" collect rule: its name becomes the
        // event name and its params are copied into the event.
        ComponentParams componentParams = viewModel.getCollectRule("click");
        HashMap<String, String> eventParamMap = null;
        if (componentParams != null) {
            eventParamMap = componentParams.getParams();
            eventName = componentParams.getName();
        }

        // The click is reported only when both names are present; for example a rule named "pay"
        // with no page info in the environment sends nothing.
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(eventName)) {
            TrackParams params = new TrackParams();
            if (eventParamMap != null) {
                params.putAll(eventParamMap);
            }
            TrackingFacade.getInstance().trackClick(pageName, eventName, params);
        }

    }

    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {

        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            return new PaymentPayButtonFloorViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_button, parent, false));
        }
    };

    public static class Factory implements FloorViewHolderFactory<PaymentPayButtonFloorViewHolder> {
        @Override
        public PaymentPayButtonFloorViewHolder createViewHolder(ViewGroup parent) {
            // The cast holds because viewHolderCreator always returns this class.
            return (PaymentPayButtonFloorViewHolder)viewHolderCreator.createViewHolder(parent);
        }
    }

    public static final ComponentFactory componentCreator = new ComponentFactory() {

        @Override
        public PaymentFloor create(IDMComponent data) {
            return new PayButtonComponent(data);
        }
    };

    public PaymentPayButtonFloorViewHolder(View view) {
        super(view);
    }


}
