/*
 * Runs the voucher code row for components typed "voucherInput": an input with a clear action, one
 * button that either applies or removes the voucher, and a status line. renderView stores the
 * model, records its value in appliedValue, redraws the row from the status string ("default",
 * "error" or "correct") and posts an exposure track. Each text change copies the input into the
 * model and switches the button between its active and inactive looks. The button removes the
 * voucher when the status is "correct" and otherwise applies it, validating first and showing
 * "error" if validation fails. Both paths post a "voucherApply" event through the SDK event
 * center, and each interaction also posts a "trackPage" event with a code and params.
 */
package com.taobao.global.trade.buy.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.viewmodel.VoucherInputViewModel;
import com.alibaba.global.uikit.editText.ClearAbleEditText;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import skin.support.content.res.SkinCompatResources;
import com.taobao.android.ultron.common.model.ValidateResult;
import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.analytics2.SputParametersManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券输入
 */
public class VoucherInputViewHolder extends Component<VoucherInputViewModel> implements View.OnClickListener, ClearAbleEditText.OnClearListener {

    public static final ComponentFactory creator = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            return new VoucherInputViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_voucher_input, parent, false), delegate);
        }

        @Override
        public String getTypeName() {
            return "voucherInput";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new VoucherInputViewModel(component);
        }
    };

    public VoucherInputViewModel viewModel;

    public LinearLayout inputWrap;
    public ClearAbleEditText voucherInput;
    public TextView buttonText;
    public TextView errorView;

    /**
     * The model value as of the last render; applyVoucher compares against it to skip reapplying
     * an unchanged code whose status is "error".
     */
    public String appliedValue;

    public VoucherInputViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }


    /**
     * 绑定数据
     */
    @Override
    public void renderView(VoucherInputViewModel viewModel) {
        this.viewModel = viewModel;

        // Recorded before renderStatus, so it reflects what the model held when bound.
        appliedValue = this.viewModel.getValue();
        renderStatus();

        HashMap<String, String> trackParams = new HashMap<>();
        // Exposure track posted on every bind, with empty params.
        trackEvent(95043, trackParams);

        setContentDescriptions();
    }

    public final void setContentDescriptions() {
        String id = viewModel.getKey();
        itemView.setContentDescription(id);
        voucherInput.setContentDescription(id + "|voucher_input");
        buttonText.setContentDescription(id + "|button_text");
    }

    /**
     * 根据状态显示
     */
    public final void renderStatus() {
        voucherInput.setHint(viewModel.getPlaceHolder());
        voucherInput.setText(viewModel.getValue());
        buttonText.setText(viewModel.getButtonText());
        // The status must be non-null. A value matching none of the three branches changes only
        // the hint, text and button label set above.
        String voucherStatus = viewModel.getVoucherStatus();

        if (voucherStatus.equals("default")) {
            inputWrap.setBackground(SkinCompatResources.getDrawable(getContext(), R.color.halo_trade_voucher_button_bg));
            errorView.setVisibility(View.GONE);
            errorView.setText("");
            voucherInput.setFocusable(true);
            voucherInput.setFocusableInTouchMode(true);

            buttonText.setText(viewModel.getButtonText());

        } else if (voucherStatus.equals("error")) {
            inputWrap.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.halo_trade_edit_text_error_bg));
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(viewModel.getErrorMessage());
            errorView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.halo_trade_error_color));
            voucherInput.setFocusable(true);
            voucherInput.setFocusableInTouchMode(true);

            buttonText.setText(viewModel.getButtonText());

        } else if (voucherStatus.equals("correct")) {
            inputWrap.setBackground(SkinCompatResources.getDrawable(getContext(), R.color.halo_trade_voucher_button_bg));

            errorView.setVisibility(View.VISIBLE);
            // In the correct state the status line stays visible even when it is empty; a
            // non-empty invalid tip is shown in the success text color.
            if (!TextUtils.isEmpty(viewModel.getInvalidTip())) {
                errorView.setText(viewModel.getInvalidTip());
                errorView.setTextColor(SkinCompatResources.getColor(getContext(),R.color.halo_buy_voucher_success_text));
            } else {
                errorView.setText("");
            }
            voucherInput.setFocusable(true);
            voucherInput.setFocusableInTouchMode(true);
            // When a remove text is given it becomes the button label, which matches onClick
            // treating this state as a removal.
            if (!TextUtils.isEmpty(viewModel.getRemoveText())) {
                buttonText.setText(viewModel.getRemoveText());
            } else {
                buttonText.setText(viewModel.getButtonText());
            }

        }
    }

    /**
     * 应用优惠券
     */
    public final void applyVoucher() {
        // Reads the model value, which the text watcher keeps in step with the input.
        String text = viewModel.getValue();

        // Example: the bound model holds "ABC" with status "error", so appliedValue is "ABC".
        // Pressing apply again with "ABC" returns here, with no validation and no event.
        if (text.equals(appliedValue) && viewModel.getVoucherStatus().equals("error")) {
            return;
        }

        // An empty code while the status is "default" does nothing.
        if (TextUtils.isEmpty(text) && viewModel.getVoucherStatus().equals("default")) {
            return;
        }

        // A null result counts as valid. An invalid result shows its message, re-renders and
        // returns before any event is sent.
        ValidateResult result = viewModel.validate();
        if (result != null && !result.isValid()) {
            viewModel.setStatus("error");
            viewModel.setErrorMessage(result.getMessage());
            renderStatus();
            return;
        }

        // The status becomes "correct" locally before the event is posted, so the button turns
        // into its remove label at once.
        voucherInput.clearFocus();
        viewModel.setStatus("correct");
        viewModel.setErrorMessage("");
        renderStatus();

        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("voucherApply");
        event.setViewModel(viewModel);
        event.setSourceTag("voucherApply");
        getSdk().getEventCenter().postEvent(event);
    }

    /**
     * 清除优惠券
     */
    public final void clearVoucher() {
        // Only the model value is reset here; the status and the views stay as they are until the
        // next render.
        viewModel.setValue("");

        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("voucherApply");
        event.setViewModel(viewModel);
        getSdk().getEventCenter().postEvent(event);

    }

    public final void onViewCreated(View view) {
        view.setOnClickListener(this);
        inputWrap = view.findViewById(R.id.input_wrap);
        voucherInput = view.findViewById(R.id.voucher_input);
        buttonText = view.findViewById(R.id.button_text);

        errorView = view.findViewById(R.id.error_msg);


        // Each edit writes into viewModel, so a model must be bound before typing. Non-empty text
        // gives the active button look, and empty text gives the inactive one.
        voucherInput.addTextChangedListener(new TextWatcher() { //添加输入监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    showNormalButton();
                } else {
                    showInactiveButton();
                }
                viewModel.setValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        voucherInput.setClearTextListener(this);

        // Gaining focus posts a track using the input's content description as the id.
        voucherInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    HashMap<String, String> trackParams = SputParametersManager.buildParamsForPage(voucherInput.getContentDescription().toString());
                    trackEvent(95037, trackParams);
                }
            }
        });

        // The clear action runs onClear, which empties the model and posts "voucherApply" and its
        // track, then posts one more track with its own code.
        voucherInput.setClearTextListener(new ClearAbleEditText.OnClearListener() {
            @Override
            public void onClear() {
                VoucherInputViewHolder.this.onClear();
                HashMap<String, String> trackParams = SputParametersManager.buildParamsForPage(voucherInput.getContentDescription().toString());
                trackEvent(95039, trackParams);
            }
        });

        buttonText.setOnClickListener(this);
    }

    /**
     * 监听文本框的清除按钮
     */
    @Override
    public void onClear() {
        clearVoucher();

        // 点击清除文本框
        HashMap<String, String> trackParams = SputParametersManager.buildParamsForPage(voucherInput.getContentDescription().toString());
        trackEvent(95040, trackParams);
    }

    @Override
    public void onClick(View view) {
        // Only the action button is handled; clicks on other registered views do nothing here.
        if (view.getId() == R.id.button_text) {
            HashMap<String, String> trackParams = SputParametersManager.buildParamsForPage(view.getContentDescription().toString());

            // The input params capture the text before the apply or removal changes anything.
            HashMap<String, String> inputTrackParams = SputParametersManager.buildInputParamsSimple(voucherInput.getContentDescription().toString(), voucherInput.getText().toString());

            trackEvent(95037, inputTrackParams);

            // The choice depends on status. "correct" means a voucher is applied, so the button
            // removes it; any other status tries to apply the code.
            if (viewModel.getVoucherStatus().equals("correct")) {
                clearVoucher();
                trackEvent(95040, trackParams);
            } else {
                applyVoucher();
                trackEvent(95038, trackParams);
            }
        }
    }

    public final void trackEvent(int eventCode, Map<String, String> extra) {
        Map<String, String> trackParams = new HashMap<>();
        // Copies extra into a new map, which becomes the event's extraData.
        trackParams.putAll(extra);

        TradeEvent event = getSdk().getEventCenter().createEvent();
        event.setEventKey("trackPage");
        event.setViewModel(viewModel);
        event.putParam("trackType", eventCode);
        event.putParam("extraData", trackParams);
        getSdk().getEventCenter().postEvent(event);
    }

    public final void showNormalButton() {
        // Active look, used while the input has text.
        buttonText.setBackground(getContext().getResources().getDrawable(R.drawable.halo_trade_common_button_bg));
        buttonText.setTextColor(getContext().getResources().getColor(R.color.white));
    }

    public final void showInactiveButton() {
        // Inactive look, used while the input is empty.
        buttonText.setBackground(getContext().getResources().getDrawable(R.color.halo_trade_voucher_button_bg));
        buttonText.setTextColor(getContext().getResources().getColor(R.color.textLightNormal));
    }
}
