/*
 * Binds the cart's voucher code row: either an input with an apply button, or the applied
 * voucher's info with a remove button, plus an icon that expands or collapses the row. The view
 * model's status string picks the layout: "default" and "error" show the input, "correct" shows
 * the info. renderView also collapses the row for "default" and "correct" and expands it for
 * "error". Typing copies the text into the view model, apply validates it and posts
 * "voucherApply", and remove or the clear control empties the value and posts the same event when
 * a voucher was shown. updateStatusUi records the shown value in lastValue, which applyOrReset
 * reads.
 */
package com.taobao.global.trade.cart.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.viewmodel.VoucherInputViewModel;
import com.alibaba.global.uikit.editText.ClearAbleEditText;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import com.taobao.android.ultron.common.model.ValidateResult;
import app.halo.floor.NativeAdapterDelegate;
import app.event.TradeEvent;
import app.cart.trace.CartTrackUtils;
import app.cart.trace.CartTrackerFactory;
import app.log.Logger;

public class CartVoucherInputViewHolder extends Component<VoucherInputViewModel>
        implements View.OnClickListener, TextWatcher, ClearAbleEditText.OnClearListener {

    /**
     * Registers the holder for "voucherInput" components as sticky and builds a
     * VoucherInputViewModel for each.
     */
    public static final ComponentFactory FACTORY = new ComponentFactory() {
        @Override
        public String getTypeName() {
            return "voucherInput";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate sdk) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cart_voucher_input, parent, false);
            return new CartVoucherInputViewHolder(itemView, sdk);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new VoucherInputViewModel(component);
        }
    };

    public Group inputContainer;
    public ClearAbleEditText inputView;
    public TextView applyButton;
    public TextView errorView;
    public TextView successText;
    public IconFontTextView showIconView;
    public Group infoContainer;
    public TextView infoTitleView;
    public TextView infoValueView;
    public TextView infoFeeView;
    public TextView deleteButton;
    public View rootView;
    public ConstraintLayout voucherContainer;

    /**
     * Whether the voucher container is open; toggleExpanded flips it and renderView resets it from
     * the status.
     */
    public boolean expanded = false;

    /**
     * onViewCreated looks up every child view before any render; all later methods assume they are
     * set.
     */
    public CartVoucherInputViewHolder(View itemView, NativeAdapterDelegate delegate) {
        super(itemView, delegate);
        onViewCreated(itemView);
    }

    /**
     * Keeps the flag, icon text and container visibility in step; e.g. collapsed to expanded shows
     * the container and the up icon.
     */
    public void toggleExpanded() {

        if (expanded) {
            expanded = false;
            showIconView.setText(R.string.halo_trade_icon_down);
            voucherContainer.setVisibility(View.GONE);
        } else {
            expanded = true;
            showIconView.setText(R.string.halo_trade_icon_up);
            voucherContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the view model; the screen keeps the old error until updateStatusUi or a new
     * render.
     */
    public void clearError() {
        voucherViewModel.setErrorMessage("");
        voucherViewModel.setStatus("default");
    }

    /**
     * The value last written to the input by updateStatusUi, not what was typed since;
     * applyOrReset uses it to tell whether a voucher was shown.
     */
    public String lastValue;

    public void applyOrReset() {
        // Read before setInputValue clears the view model value, which leaves lastValue unchanged.
        // Example: lastValue "SAVE10" posts the event with the now-empty view model; lastValue ""
        // only clears the error.
        boolean isInputWhenDeleting = !TextUtils.isEmpty(lastValue);
        setInputValue("");// 点击后都重置输入框内容
        if (isInputWhenDeleting) {// 上次应用之前是有优惠券的
            TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
            tradeEvent.setEventKey("voucherApply");
            tradeEvent.setViewModel(voucherViewModel);
            tradeEvent.setSourceTag("voucherApply");
            getSdk().getEventCenter().postEvent(tradeEvent);
            CartTrackerFactory.create().clickVoucherRemove(null);
        } else {// 没有优惠券时候点击应用，表示取消错误提示
            clearError();
        }
    }

    public final void validateAndApply() {
        String value = voucherViewModel.getValue();
        // Stops when the view model has no value or its value differs from the input text; either
        // way the UI is just redrawn from the view model.
        if (TextUtils.isEmpty(value) || (this.inputView != null && !value.equals(this.inputView.getText().toString()))) {
            updateStatusUi();
            return;
        }

        //前端增加校验
        ValidateResult result = voucherViewModel.validate();
        // A null result counts as valid. A rejected code sets status "error" with the validator's
        // message, and updateStatusUi shows it with the error background.
        if (result != null && !result.isValid()) {
            voucherViewModel.setStatus("error");
            voucherViewModel.setErrorMessage(result.getMessage());
            updateStatusUi();
            return;
        }

        // 成功则更新状态
        voucherViewModel.setStatus("correct");
        voucherViewModel.setErrorMessage("");
        TradeEvent tradeEvent = getSdk().getEventCenter().createEvent();
        tradeEvent.setEventKey("voucherApply");
        tradeEvent.setViewModel(voucherViewModel);
        tradeEvent.setSourceTag("voucherApply");
        getSdk().getEventCenter().postEvent(tradeEvent);
        CartTrackerFactory.create().clickApplyVoucher(null);
    }


    public VoucherInputViewModel voucherViewModel;

    @Override
    public void renderView(VoucherInputViewModel viewModel) {
        // A null view model hides the row and also skips the exposure tracking at the end.
        if (viewModel == null) {
            rootView.setVisibility(View.GONE);
            return;
        } else {
            this.voucherViewModel = viewModel;
            try {
                //展示优惠券
                if ("correct".equals(voucherViewModel.getVoucherStatus()) ||
                        "default".equals(voucherViewModel.getVoucherStatus())) {
                    successText.setVisibility(View.VISIBLE);
                    successText.setText(voucherViewModel.getInvalidTip());
                    expanded = false;
                    showIconView.setText(R.string.halo_trade_icon_down);
                    voucherContainer.setVisibility(View.GONE);
                } else if ("error".equals(voucherViewModel.getVoucherStatus())) {
                    expanded = true;
                    showIconView.setText(R.string.halo_trade_icon_up);
                    voucherContainer.setVisibility(View.VISIBLE);
                    successText.setVisibility(View.GONE);
                    successText.setText(null);
                }
            } catch (Exception e) {
                Logger.error("TRADE", "CartVoucherInputViewHolder", e);
            }
            // On the first render the text watcher is not yet registered when updateStatusUi sets
            // the input text; on later renders that setText reaches onTextChanged, which writes
            // the same value back and restyles the apply button.
            updateStatusUi();
            setAccessibilityIds();
            showIconView.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            applyButton.setOnClickListener(this);
            inputView.addTextChangedListener(this);
            inputView.setClearTextListener(this);
            inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        CartTrackerFactory.create().clickVoucherInput(null);
                    }
                }
            });
        }
        CartTrackerFactory.create().trackVoucherInputExposure(rootView);
    }

    public final void bindVoucherInfo(VoucherInputViewModel viewModel) {
        // All four parts start INVISIBLE rather than GONE, so they keep their space in the layout,
        // and each is shown only when its text is non-empty; e.g. no fee text leaves the fee view
        // invisible while title and value show.
        infoTitleView.setVisibility(View.INVISIBLE);
        infoValueView.setVisibility(View.INVISIBLE);
        infoFeeView.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(viewModel.getTitle())) {
            infoTitleView.setVisibility(View.VISIBLE);
            infoTitleView.setText(viewModel.getTitle());
        }

        if (!TextUtils.isEmpty(viewModel.getValue())) {
            infoValueView.setVisibility(View.VISIBLE);
            infoValueView.setText(viewModel.getValue());
        }

        if (!TextUtils.isEmpty(viewModel.getVoucherFee())) {
            infoFeeView.setVisibility(View.VISIBLE);
            infoFeeView.setText(viewModel.getVoucherFee());
        }

        if (!TextUtils.isEmpty(viewModel.getRemoveText())) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setText(viewModel.getRemoveText());
            deleteButton.setOnClickListener(this);
        }
    }

    public void setAccessibilityIds() {

        // Same key-plus-suffix naming as the shop row; onClick passes these descriptions to the
        // page tracker, e.g. key "v1" gives "v1|mApplyBtn".
        String accId = voucherViewModel.getKey();
        itemView.setContentDescription(accId);
        applyButton.setContentDescription(accId + "|mApplyBtn");
        deleteButton.setContentDescription(accId + "|voucherDelete");
        showIconView.setContentDescription(accId + "|mShowIcon");
        inputView.setContentDescription(accId + "|mVoucherInput");
    }

    public final void updateStatusUi() {
        // Hint, text and button label are copied from the view model, and lastValue is recorded
        // here for applyOrReset.
        inputView.setHint(voucherViewModel.getPlaceHolder());
        inputView.setText(voucherViewModel.getValue());
        applyButton.setText(voucherViewModel.getButtonText());
        lastValue = voucherViewModel.getValue();
        String voucherStatus = voucherViewModel.getVoucherStatus();
        // voucherStatus must be non-null, since equals is called on it; any other value leaves
        // visibility and backgrounds unchanged.
        if (voucherStatus.equals("default")) {
            inputContainer.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.GONE);
            inputView.setBackground(getContext().getResources().getDrawable(R.color.halo_trade_voucher_button_bg));
            errorView.setVisibility(View.GONE);
            errorView.setText("");
        } else if (voucherStatus.equals("error")) {
            inputContainer.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.GONE);
            inputView.setBackground(getContext().getResources().getDrawable(R.drawable.halo_trade_edit_text_error_bg));
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(voucherViewModel.getErrorMessage());
        } else if (voucherStatus.equals("correct")) {
            inputContainer.setVisibility(View.GONE);
            infoContainer.setVisibility(View.VISIBLE);
            // The correct state hides the input and fills the info views, which also wires the
            // delete button.
            bindVoucherInfo(voucherViewModel);
        }
    }

    public void setInputValue(String value) {
        // Changes only the view model; the input shows the new value after the next
        // updateStatusUi.
        voucherViewModel.setValue(value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_apply) {
            // Apply is tracked with the current view model value even when validateAndApply
            // returned early.
            validateAndApply();
            CartTrackUtils.trackPageWithValue(inputView.getContentDescription().toString(), voucherViewModel.getValue());
            CartTrackUtils.trackPage(applyButton.getContentDescription().toString());
        } else if (id == R.id.halo_trade_voucher_delete) {
            applyOrReset();
            CartTrackUtils.trackPage(deleteButton.getContentDescription().toString());
        } else if (id == R.id.halo_cart_voucher_show_icon) {
            toggleExpanded();
            CartTrackUtils.trackPage(showIconView.getContentDescription().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text gives the apply button the active background and white text; empty
        // text restores the voucher button background and light text. Every change is then written
        // into the view model, which keeps it equal to the input for validateAndApply.
        if (s.length() > 0) {// 有输入时背景色改变
            applyButton.setBackground(getContext().getResources().getDrawable(R.drawable.halo_trade_common_button_bg));
            applyButton.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            applyButton.setBackground(getContext().getResources().getDrawable(R.color.halo_trade_voucher_button_bg));
            applyButton.setTextColor(getContext().getResources().getColor(R.color.textLightNormal));
        }
        voucherViewModel.setValue(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClear() {
        // Clearing the field acts like the remove button.
        applyOrReset();
    }

    public final void onViewCreated(View view) {
        // Makes the holder the row's own click listener and looks up each child view once.
        view.setOnClickListener(this);
        rootView = view;
        inputContainer = view.findViewById(R.id.voucher_input_container);
        inputView = view.findViewById(R.id.voucher_input);
        applyButton = view.findViewById(R.id.btn_apply);
        errorView = view.findViewById(R.id.error_msg);
        infoTitleView = view.findViewById(R.id.halo_trade_voucher_info_title);
        infoValueView = view.findViewById(R.id.halo_trade_voucher_info_value);
        infoFeeView = view.findViewById(R.id.halo_trade_voucher_info_fee);
        deleteButton = view.findViewById(R.id.halo_trade_voucher_delete);
        showIconView = view.findViewById(R.id.halo_cart_voucher_show_icon);
        successText = view.findViewById(R.id.halo_cart_voucher_suc_text);
        infoContainer = view.findViewById(R.id.voucher_info_container);
        voucherContainer = view.findViewById(R.id.voucher_container);
    }
}
