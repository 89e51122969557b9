/*
 * Builds the one-time-code input dialog floor: a title, a phone-number line, a code field with a
 * countdown and a resend link, and cancel/confirm buttons. onViewCreated looks up the views and
 * wires the clicks to viewModel. onBindViewModel re-registers the live data observers, sets up the
 * field's hint, keyboard type and length limit, then starts the model's countdown. The observers
 * run only when the context is an AppCompatActivity, which serves as their lifecycle owner. The
 * countdown observer switches between the seconds display and the resend link, and the
 * button-enabled live value turns the input layout's error display on or off.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.google.android.material.textfield.TextInputLayout;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import ultron.floor.delegate.FloorViewHolderFactory;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentFloor;
import app.floor.model2.VerifyOtpComponent;
import app.floor.model2.ViewHolderFactory2;

/**
 * 校验验证码输入弹框
 */
public class PaymentVerifyOtpFloorViewHolder extends PaymentFloorViewHolder<VerifyOtpComponent> {

    /**
     * Inflates payment_verify_otp without attaching it to the parent; OtpFloorViewHolderFactory
     * casts this result back to the concrete type.
     */
    public static final ViewHolderFactory2 creator = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            return new PaymentVerifyOtpFloorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_verify_otp, parent, false));
        }
    };

    /**
     * Wraps the raw component in VerifyOtpComponent for onBindViewModel.
     */
    public static final ComponentFactory modelCreator = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent component) {
            return new VerifyOtpComponent(component);
        }
    };

    public ImageView closeIcon;
    public TextView titleView;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;
    /**
     * inputLayout shows the hint and error text, codeEditText holds the typed code, and
     * countDownView and resendView take turns being visible as the countdown runs.
     */
    public TextInputLayout inputLayout;
    public EditText codeEditText;
    public TextView countDownView;
    public TextView resendView;

    public PaymentVerifyOtpFloorViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Static accessors through which the anonymous observers and listeners read the views.
     */
    public static EditText getCodeEditText(PaymentVerifyOtpFloorViewHolder paymentVerifyOtpFloorViewHolder) {
        return paymentVerifyOtpFloorViewHolder.codeEditText;
    }

    public static TextInputLayout getInputLayout(PaymentVerifyOtpFloorViewHolder paymentVerifyOtpFloorViewHolder) {
        return paymentVerifyOtpFloorViewHolder.inputLayout;
    }

    public static TextView getCountDownView(PaymentVerifyOtpFloorViewHolder paymentVerifyOtpFloorViewHolder) {
        return paymentVerifyOtpFloorViewHolder.countDownView;
    }

    public static TextView getResendView(PaymentVerifyOtpFloorViewHolder paymentVerifyOtpFloorViewHolder) {
        return paymentVerifyOtpFloorViewHolder.resendView;
    }

    /**
     * When the code field gains focus, the button-enabled value is set to false, which
     * errorEnabledObserver turns into setErrorEnabled(false), hiding any earlier error while the
     * user retypes.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && null != viewModel) {
                viewModel.getButtonEnabledLive().setValue(false);
            }
        }
    };

    /**
     * Removes first, so calling this again never registers the same observer twice; it registers
     * nothing if there is no view model or the context cannot act as a lifecycle owner.
     */
    public final void observeData() {
        removeObservers();

        if (null == viewModel || !isLifecycleOwner()) {
            return;
        }
        // The activity is the lifecycle owner, so these observers stop receiving updates when the
        // activity is destroyed.
        viewModel.getInputErrorLive().observe((AppCompatActivity) getContext(), inputObserver);
        viewModel.getCountDownLive().observe((AppCompatActivity) getContext(), countDownObserver);
        viewModel.getButtonEnabledLive().observe((AppCompatActivity) getContext(), errorEnabledObserver);
        viewModel.getHintLive().observe((AppCompatActivity) getContext(), errorObserver);
    }

    /**
     * Guards the casts to AppCompatActivity in observeData; any other context means no observers
     * are attached.
     */
    public final boolean isLifecycleOwner() {
        return getContext() instanceof AppCompatActivity;
    }

    /**
     * Must use the same observer instances as observeData, because removeObserver matches by
     * reference.
     */
    public final void removeObservers() {
        if (null == viewModel || !isLifecycleOwner()) {
            return;
        }
        viewModel.getInputErrorLive().removeObserver(inputObserver);
        viewModel.getCountDownLive().removeObserver(countDownObserver);
        viewModel.getButtonEnabledLive().removeObserver(errorEnabledObserver);
        viewModel.getHintLive().removeObserver(errorObserver);
    }

    /**
     * A null value is treated as false, so the error display is turned off.
     */
    public Observer<Boolean> errorEnabledObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (null != aBoolean && aBoolean) {
                getInputLayout(PaymentVerifyOtpFloorViewHolder.this).setErrorEnabled(true);
            } else {
                getInputLayout(PaymentVerifyOtpFloorViewHolder.this).setErrorEnabled(false);
            }
        }
    };

    /**
     * Shows the hint live value as the input layout's error text.
     */
    public Observer<String> errorObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            getInputLayout(PaymentVerifyOtpFloorViewHolder.this).setError(s);
        }
    };

    public Observer<String> inputObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {

        }
    };

    /**
     * Shows the remaining time while it is positive; otherwise it hides the countdown and shows
     * resend only when the view model allows a retry.
     */
    public Observer<Long> countDownObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long aLong) {
            // A null value is treated as 0, which takes the path for an expired countdown.
            long mills = null == aLong ? 0 : aLong;
            if (mills > 0) {
                getCountDownView(PaymentVerifyOtpFloorViewHolder.this).setVisibility(View.VISIBLE);
                // Whole seconds, rounded down: 45300 ms becomes "45s" and 999 ms becomes "0s".
                getCountDownView(PaymentVerifyOtpFloorViewHolder.this).setText(mills / 1000 + "s");
                getResendView(PaymentVerifyOtpFloorViewHolder.this).setVisibility(View.GONE);
            } else {
                getCountDownView(PaymentVerifyOtpFloorViewHolder.this).setVisibility(View.GONE);
                // With no view model, the resend link keeps whatever visibility it had before.
                if (null == viewModel) {
                    return;
                }
                getResendView(PaymentVerifyOtpFloorViewHolder.this).setVisibility(viewModel.isCanRetry() ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * The title, phone number, hint, keyboard type and length limit are read from viewModel, while
     * the countdown is started on the passed model.
     */
    @Override
    public void onBindViewModel(final VerifyOtpComponent model) {
        removeObservers();
        observeData();
        titleView.setText(viewModel.getContent());
        contentView.setText(viewModel.getPhoneNumber());

        // An empty hint from the view model falls back to the payment_result_opt_input_hint
        // string; without a context, the empty value is kept.
        String inputHint = viewModel.getInputHint();
        if (TextUtils.isEmpty(viewModel.getInputHint())) {
            Context context = getContext();
            if (null != context) {
                inputHint = context.getResources().getString(R.string.payment_result_opt_input_hint);
            }
        }
        inputLayout.setHint(inputHint);
        // Only "num", in any letter case, gives a numeric keyboard; any other value, including
        // null, gives a text keyboard.
        if ("num".equalsIgnoreCase(viewModel.getKeyboardType())) {
            codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            codeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // The maximum code length is the length of the format string, so "XXXX" allows 4
        // characters; if no format is given, the limit is 6.
        String inputFormat = viewModel.getInputFormat();
        if (!TextUtils.isEmpty(inputFormat)) {
            int length = inputFormat.length();
            codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        } else {
            codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        // Started again on each bind, after the observers are attached, so countDownObserver can
        // show the first tick.
        model.startCountDown();
    }

    /**
     * Binds the child views and click handlers; the fields must be set before onBindViewModel or
     * any observer uses them.
     */
    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        closeIcon = itemView.findViewById(R.id.iv_close);
        titleView = itemView.findViewById(R.id.tv_title);
        contentView = itemView.findViewById(R.id.tv_content);
        leftButton = itemView.findViewById(R.id.tv_left);
        rightButton = itemView.findViewById(R.id.tv_right);
        inputLayout = itemView.findViewById(R.id.til_content);
        codeEditText = itemView.findViewById(R.id.et_content);
        countDownView = itemView.findViewById(R.id.tv_count_down);
        resendView = itemView.findViewById(R.id.tv_resend);

        // The close icon and the left button both cancel through the view model, passing the
        // current context.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != viewModel) {
                    viewModel.cancel(getContext());
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != viewModel) {
                    viewModel.cancel(getContext());
                }
            }
        });

        // Submits whatever is typed, and an empty string if getText() returns null; any checking
        // of the code is left to submitCode.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == viewModel) {
                    return;
                }
                String content = "";
                if (null != getCodeEditText(PaymentVerifyOtpFloorViewHolder.this).getText()) {
                    content = getCodeEditText(PaymentVerifyOtpFloorViewHolder.this).getText().toString();
                }
                viewModel.submitCode(getContext(), content);
            }
        });

        // Asks the view model to send a new code; resend is only visible after the countdown ends
        // and while a retry is allowed.
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == viewModel) {
                    return;
                }
                viewModel.sendCode(getContext());
            }
        });

        // Attached once here rather than on each bind, since the listener reads viewModel at the
        // moment focus changes.
        codeEditText.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Adapts the static creator to the floor delegate's typed factory interface.
     */
    public static class OtpFloorViewHolderFactory implements FloorViewHolderFactory<PaymentVerifyOtpFloorViewHolder> {

        @Override
        public PaymentVerifyOtpFloorViewHolder createViewHolder(ViewGroup parent) {
            return (PaymentVerifyOtpFloorViewHolder) creator.createViewHolder(parent);
        }
    }
}
