/*
 * Shows an identity-authentication prompt with a content text, two buttons and a close icon. The
 * click listeners are set up once in onViewCreated and act on the model stored by the latest
 * onBindViewModel. Each listener checks for a null model, so a click before the first bind does
 * nothing. The right button starts highlighted, and clicking it moves the highlight to the left
 * button.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import ultron.floor.delegate.FloorViewHolderFactory;
import com.alibaba.global.payment.ui.viewmodel.TwPaymentIdAuthViewModel;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

public class PaymentIdAuthFloorViewHolder extends PaymentFloorViewHolder<TwPaymentIdAuthViewModel> {

    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            return new PaymentIdAuthFloorViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_id_auth, parent, false));
        }
    };

    public static final ComponentFactory modelFactory = new ComponentFactory() {

        @Override
        public PaymentFloor create(IDMComponent component) {
            return new TwPaymentIdAuthViewModel(component);
        }
    };

    public TextView contentView;

    public TextView leftButton;

    public TextView rightButton;

    public ImageView closeIcon;

    /**
     * Delegates to viewHolderCreator and casts; that creator only returns this class.
     */
    public static class IdAuthFloorCreator implements FloorViewHolderFactory<PaymentIdAuthFloorViewHolder> {
        @Override
        public PaymentIdAuthFloorViewHolder createViewHolder(ViewGroup parent) {
            return (PaymentIdAuthFloorViewHolder) viewHolderCreator.createViewHolder(parent);
        }
    }

    /**
     * Holds the latest bound model so that the listeners, created only once, always act on the
     * current one; each bind replaces it.
     */
    public TwPaymentIdAuthViewModel data;

    public PaymentIdAuthFloorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewModel(TwPaymentIdAuthViewModel data) {
        this.data = data;
        // The left button shows the model's finish title and the right button shows its auth
        // title.
        contentView.setText(data.getContent());
        leftButton.setText(data.getFinishTitle());
        rightButton.setText(data.getAuthTitle());
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        contentView = (TextView)view.findViewById(R.id.tv_content);
        leftButton = (TextView)view.findViewById(R.id.tv_left);
        rightButton = (TextView)view.findViewById(R.id.tv_right);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);

        // Sets the initial highlight. Rebinding never resets it, so after a right-button click a
        // reused holder keeps the left highlight.
        applyRightHighlight();

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // The left button starts authentication through the model.
                    data.startIdAuth();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // The right button asks the model to navigate using the clicked view's
                    // context.
                    data.navigate(v.getContext());
                }
                // Runs even when no model is bound, so the highlight moves on every right-button
                // click.
                applyLeftHighlight();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // The close icon triggers a retry through the model.
                    data.startIdAuthRetry();
                }
            }
        });
    }

    /**
     * This method and applyRightHighlight mirror each other. The highlighted button gets the red
     * background with white text, and the other gets the grey background with 666666 text.
     */
    public final void applyLeftHighlight() {
        rightButton.setBackgroundResource(R.drawable.gb_payment_auth_grey_bg);
        rightButton.setTextColor(getContext().getResources().getColor(R.color.gb_payment_black_666666));
        leftButton.setBackgroundResource(R.drawable.gb_payment_auth_red_bg);
        leftButton.setTextColor(getContext().getResources().getColor(R.color.gb_payment_white_ffffff));
    }

    public final void applyRightHighlight() {
        rightButton.setBackgroundResource(R.drawable.gb_payment_auth_red_bg);
        rightButton.setTextColor(getContext().getResources().getColor(R.color.gb_payment_white_ffffff));
        leftButton.setBackgroundResource(R.drawable.gb_payment_auth_grey_bg);
        leftButton.setTextColor(getContext().getResources().getColor(R.color.gb_payment_black_666666));
    }
}
