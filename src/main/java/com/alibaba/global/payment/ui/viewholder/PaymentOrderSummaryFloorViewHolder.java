/*
 * Renders an order summary floor as a vertical list of title/value rows. The constructor takes the
 * LinearLayout root as the row container. Each bind clears it and inflates one item layout per
 * PaymentOrderSummary, colouring both texts by item type. The static viewHolderCreator builds the
 * holder from the floor layout, Factory reuses it with a typed result, and componentCreator wraps
 * raw component data in an OrderSummaryFloor model.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.entity.PaymentOrderSummary;
import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import ultron.floor.delegate.FloorViewHolderFactory;
import app.floor.model2.ComponentFactory;
import app.floor.model2.OrderSummaryFloor;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

import java.util.List;

public class PaymentOrderSummaryFloorViewHolder extends PaymentFloorViewHolder<OrderSummaryFloor> {

    public LinearLayout container;

    public PaymentOrderSummaryFloorViewHolder(View rootView) {
        super(rootView);
        // The floor layout's root must be a LinearLayout, or this cast throws ClassCastException.
        container = (LinearLayout) rootView;
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
    }

    @Override
    public void onBindViewModel(OrderSummaryFloor viewModel) {
        // Clearing first keeps a rebind from appending a second copy of the rows; a null summary
        // list leaves the container empty.
        container.removeAllViews();

        List<PaymentOrderSummary> summaries = viewModel.getSummaries();
        if (summaries != null) {
            for (int i = 0; i < summaries.size(); ++i) {
                PaymentOrderSummary summary = summaries.get(i);
                // Inflating with a null parent drops the item root's layout attributes, so addView
                // gives the row the container's default LinearLayout params.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.payment_order_summary_item, null);
                bindSummary(itemView, summary);

                container.addView(itemView);
            }
        }
    }

    public final void bindSummary(View itemView, PaymentOrderSummary summary) {
        TextView title = (TextView) itemView.findViewById(R.id.title);
        TextView value = (TextView) itemView.findViewById(R.id.value);

        // The type check ignores case, so "Promotion" and "PROMOTION" both get the promotion
        // colour; a null item type falls to the default colour.
        if ("promotion".equalsIgnoreCase(summary.getItemType())) {
            title.setTextColor(getContext().getResources().getColor(R.color.gb_payment_red_ff3d00));
            value.setTextColor(getContext().getResources().getColor(R.color.gb_payment_red_ff3d00));
        } else {
            title.setTextColor(getContext().getResources().getColor(R.color.gb_payment_black_333333));
            value.setTextColor(getContext().getResources().getColor(R.color.gb_payment_black_333333));
        }

        title.setText(summary.getTitle());
        value.setText(summary.getValue());
    }



    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {

        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_order_summary, parent, false);
            return new PaymentOrderSummaryFloorViewHolder(rootView);
        }
    };

    public static class Factory implements FloorViewHolderFactory<PaymentOrderSummaryFloorViewHolder> {

        @Override
        public PaymentOrderSummaryFloorViewHolder createViewHolder(ViewGroup parent) {
            // The cast holds because viewHolderCreator always returns this class.
            return (PaymentOrderSummaryFloorViewHolder) viewHolderCreator.createViewHolder(parent);
        }
    }

    public static final ComponentFactory componentCreator = new ComponentFactory() {

        @Override
        public PaymentFloor create(IDMComponent data) {
            return new OrderSummaryFloor(data);
        }
    };
}
