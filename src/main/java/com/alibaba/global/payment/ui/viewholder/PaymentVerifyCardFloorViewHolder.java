/*
 * Builds and binds the card re-verification floor: a title, a card image, a token line, close and
 * cancel/confirm buttons, and a container that is refilled with input fields on every bind. The
 * creator factories inflate the view, onViewCreated looks up the views and wires the buttons to
 * the shared viewModel, and onBindViewModel fills the container. The card-number field is added at
 * once, while the expiry field waits for a layout pass so it can be sized to half the container
 * width. Each new field starts observing viewModel live data, and the field it replaces is then
 * unbound.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.alibaba.global.payment.ui.pojo.CardExpiryDateValidationData;
import com.alibaba.global.payment.ui.widgets.CardDateLayout;
import com.alibaba.global.payment.ui.widgets.CardNumberLayout;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentFloor;
import app.floor.model2.VerifyCardComponent;
import app.floor.model2.ViewHolderFactory2;
import app.util.misc.DoneActionListener;
import ultron.floor.delegate.FloorViewHolderFactory;

/**
 * Listeners created here only call viewModel after a null check, so clicks that arrive before a
 * view model is attached do nothing.
 */
public class PaymentVerifyCardFloorViewHolder extends PaymentFloorViewHolder<VerifyCardComponent> {

    /**
     * Inflates with attachToParent false so the caller decides when to attach the row; the nested
     * factory below casts this result to the concrete holder type.
     */
    public static final ViewHolderFactory2 creator = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            return new PaymentVerifyCardFloorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_verify_card, parent, false));
        }
    };

    /**
     * Wraps the raw component in VerifyCardComponent, the model type onBindViewModel expects.
     */
    public static final ComponentFactory modelCreator = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent component) {
            return new VerifyCardComponent(component);
        }
    };

    public ImageView closeIcon;
    /**
     * Parent for the inputs created at bind time; it is emptied on each bind, so views added here
     * live only until the next bind.
     */
    public LinearLayout container;

    public TextView titleView;
    public TUrlImageView leftIcon;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;

    /**
     * The most recently created input layouts, kept so their live data observers can be released
     * when a later bind replaces them; null until the first bind creates one.
     */
    public CardNumberLayout cardNumberLayout;
    public CardDateLayout cardDateLayout;

    public PaymentVerifyCardFloorViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Static accessors through which the anonymous layout listener and runnable read and replace
     * the container and date-layout fields.
     */
    public static CardDateLayout getCardDateLayout(PaymentVerifyCardFloorViewHolder paymentVerifyCardFloorViewHolder) {
        return paymentVerifyCardFloorViewHolder.cardDateLayout;
    }

    public static LinearLayout getContainer(PaymentVerifyCardFloorViewHolder paymentVerifyCardFloorViewHolder) {
        return paymentVerifyCardFloorViewHolder.container;
    }

    /**
     * Stores the new date layout and returns that same value.
     */
    public static CardDateLayout setCardDateLayout(PaymentVerifyCardFloorViewHolder paymentVerifyCardFloorViewHolder, CardDateLayout dateLayout) {
        paymentVerifyCardFloorViewHolder.cardDateLayout = dateLayout;
        return paymentVerifyCardFloorViewHolder.cardDateLayout;
    }

    /**
     * Fills the static texts from the model, rebuilds the card-number input at once, and schedules
     * the expiry input for after the next layout of the container.
     */
    @Override
    public void onBindViewModel(final VerifyCardComponent model) {
        titleView.setText(model.getContent());
        leftIcon.setImageUrl(model.getCardImgUrl());
        contentView.setText(model.getPermToken());

        // Clears every input from an earlier bind so a rebind does not stack duplicate fields.
        container.removeAllViews();

        if (model.isNeedVerifyCardNo()) {
            CardNumberLayout cardNumberLayout = new CardNumberLayout(getContext());
            cardNumberLayout.setCardNumberInputHint(model.getCardNoHint());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(cardNumberLayout, layoutParams);
            // Pressing the keyboard's done action on the card-number field submits payment, the
            // same action as the right button.
            DoneActionListener doneActionListener = new DoneActionListener();
            doneActionListener.setListener(new DoneActionListener.OnDoneListener() {
                @Override
                public void onDone(TextView textView) {
                    if (null != viewModel) {
                        viewModel.submitPayment();
                    }
                }
            });
            cardNumberLayout.setDoneClickEventListener(doneActionListener);
            // The card number, detected card type, confirm-enabled flag and error text all come
            // from viewModel live data, so the field and the view model stay in step.
            cardNumberLayout.bindData(viewModel.getCardNoLive(), viewModel.getCardTypeLive(), viewModel.getConfirmEnabledLive(), viewModel.getCardNoErrorLive());
            cardNumberLayout.observeLiveData();

            // The previous field is unbound only after the new one is observing, and only if an
            // earlier bind created one.
            if (null != this.cardNumberLayout) {
                this.cardNumberLayout.removeObservers();
            }
            this.cardNumberLayout = cardNumberLayout;
        }

        // The expiry date field is half the container's width, so it is added once the container has been laid out
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself on its first call, so it adds at most one date field
                // per bind; otherwise each later layout change would add another field.
                getContainer(PaymentVerifyCardFloorViewHolder.this).removeOnLayoutChangeListener(this);
                // The width is copied into a final local so the runnable uses the size from this
                // layout pass.
                final int width = getContainer(PaymentVerifyCardFloorViewHolder.this).getWidth();
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (model.isNeedVerifyExpiredDate()) {
                            // For example, a container 1000 px wide yields a 500 px date field,
                            // centred by the horizontal gravity.
                            LinearLayout.LayoutParams layoutParamsDate = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParamsDate.gravity = Gravity.CENTER_HORIZONTAL;
                            CardDateLayout cardDateLayout = new CardDateLayout(getContext());
                            cardDateLayout.setInputHint(model.getExpiredDateHint());
                            getContainer(PaymentVerifyCardFloorViewHolder.this).addView(cardDateLayout, layoutParamsDate);
                            // Current month, current year and limit year from the view model are
                            // what the date field checks the entered expiry against.
                            CardExpiryDateValidationData dateValidationData = new CardExpiryDateValidationData();
                            dateValidationData.currentMonth = viewModel.getCurrentMonth();
                            dateValidationData.currentYear = viewModel.getCurrentYear();
                            dateValidationData.limitYear = viewModel.getLimitYear();
                            cardDateLayout.setCardExpiryDateValidationData(dateValidationData);
                            cardDateLayout.bindLiveData(viewModel.getExpiryLive(), viewModel.getExpiryErrorLive(), viewModel.getExpiryVisibleLive());
                            cardDateLayout.observeLiveData();

                            // The old date layout is read before the field is overwritten so that
                            // its live data can be unbound after the new one starts observing.
                            CardDateLayout oldDateLayout = getCardDateLayout(PaymentVerifyCardFloorViewHolder.this);
                            if (null != oldDateLayout) {
                                oldDateLayout.unbindLiveData();
                            }

                            setCardDateLayout(PaymentVerifyCardFloorViewHolder.this, cardDateLayout);
                        }
                    }
                });
            }
        });

    }

    /**
     * Looks up the child views and wires the buttons; this must run before onBindViewModel, which
     * writes to these fields.
     */
    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        closeIcon = itemView.findViewById(R.id.iv_close);
        container = itemView.findViewById(R.id.ll_container);
        titleView = itemView.findViewById(R.id.tv_title);
        leftIcon = itemView.findViewById(R.id.left_icon);
        contentView = itemView.findViewById(R.id.tv_content);
        leftButton = itemView.findViewById(R.id.tv_left);
        rightButton = itemView.findViewById(R.id.tv_right);

        // The close icon and the left button both cancel through the view model.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != viewModel) {
                    viewModel.cancel();
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != viewModel) {
                    viewModel.cancel();
                }
            }
        });
        // The right button submits payment, as does the done action on the card-number field.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != viewModel) {
                    viewModel.submitPayment();
                }
            }
        });
    }

    /**
     * Adapts the static creator to the floor delegate's typed factory interface.
     */
    public static class CardFloorViewHolderFactory implements FloorViewHolderFactory<PaymentVerifyCardFloorViewHolder> {

        @Override
        public PaymentVerifyCardFloorViewHolder createViewHolder(ViewGroup parent) {
            return (PaymentVerifyCardFloorViewHolder) creator.createViewHolder(parent);
        }
    }
}
