/*
 * Shows a feedback floor as a title text above a content text. viewHolderCreator inflates the
 * payment_feedback layout into a new holder, and modelFactory wraps an IDMComponent in a
 * FeedbackFloor for it to display. onViewCreated looks up the two text views, and onBindViewModel
 * writes the model's title and content into them, so the views must be looked up before the first
 * bind.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.floor.model2.ComponentFactory;
import app.floor.model2.FeedbackFloor;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

public class PaymentFeedbackFloorViewHolder extends PaymentFloorViewHolder<FeedbackFloor> {

    /**
     * The parent is used only to resolve layout parameters during inflation; attachToRoot is
     * false, so the view is not added to it here.
     */
    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            return new PaymentFeedbackFloorViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_feedback, parent, false));
        }
    };

    public static final ComponentFactory modelFactory = new ComponentFactory() {

        @Override
        public PaymentFloor create(IDMComponent component) {
            return new FeedbackFloor(component);
        }
    };

    public TextView titleView;

    public TextView contentView;

    public PaymentFeedbackFloorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewModel(FeedbackFloor viewModel) {
        // Both fields are null until onViewCreated has run.
        titleView.setText(viewModel.getTitle());
        contentView.setText(viewModel.getContent());
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        titleView = (TextView)view.findViewById(R.id.tv_title);
        contentView = (TextView)view.findViewById(R.id.tv_content);
    }
}
