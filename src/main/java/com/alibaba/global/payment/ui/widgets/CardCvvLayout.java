/*
 * Wraps a CVV text field and a card-logo button in one view that stays in sync with four shared
 * ChangeAwareLiveData values. Text edits and focus changes are pushed into the LiveData. The
 * observers registered in observeLiveData feed changes back: CVV text is written into the field, a
 * new card type resets the allowed length, and focus or tip changes rerun refreshValidation.
 * Callers bind the LiveData with bindLiveData and then call observeLiveData, which registers only
 * when the context is an AppCompatActivity. Tapping the logo opens a CVV help dialog that a
 * Handler message closes after HIDE_DURATION milliseconds.
 */
package com.alibaba.global.payment.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.alibaba.global.payment.ui.pojo.CvvInfoPojo;
import com.alibaba.global.payment.ui.utils.CardTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCardFieldValidationErrorTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCreditCardValidationUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import androidx.appcompat.app.AppCompatActivity;
import app.floor.model2.ChangeAwareLiveData;
import payment.ui.dialog.CvvDialogContent;
import app.util.misc.DoneActionListener;
import app.util.misc.EditTextUtils;
import app.util.misc.KeyboardUtil;
import app.util.misc.StringUtils2;

public class CardCvvLayout extends FrameLayout {

    /**
     * Delay in milliseconds before scheduleDismiss closes the CVV help dialog; 2000 means two
     * seconds.
     */
    private static final int HIDE_DURATION = 2000;
    
    /**
     * Message code for the delayed dismissal; handlerCallback reacts only to this value, and
     * cancelDismissMessage removes only this value.
     */
    private static final int CALLBACK_MSG_DIMISS = 1;

    public TextInputLayout inputLayout;
    public EditText editText;
    public TUrlImageView logoView;

    public ChangeAwareLiveData<String> cvvLiveData;
    public ChangeAwareLiveData<Boolean> focusLiveData;
    public ChangeAwareLiveData<Boolean> tipLiveData;
    public ChangeAwareLiveData<CardTypeEnum> cardTypeLiveData;

    /**
     * Starts null, so the first setCvvGuideCardType(INVALID) call in initViews passes the
     * same-value check and installs the length filter.
     */
    public CardTypeEnum cardType = null;

    /**
     * The help dialog now on screen, set by showCvvTip and reset to null by dismissListener.
     */
    public Dialog dialog;
    /**
     * Created lazily by scheduleDismiss on the Looper of the thread that first calls it.
     */
    public Handler dismissHandler;

    public CardCvvLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardCvvLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Only stores the references, and nothing is observed until observeLiveData runs. Observers
     * still attached to previously bound LiveData are not removed here.
     */
    public void bindLiveData(ChangeAwareLiveData<String> cvvLiveData,
                             ChangeAwareLiveData<Boolean> focusLiveData,
                             ChangeAwareLiveData<CardTypeEnum> cardTypeLiveData,
                             ChangeAwareLiveData<Boolean> tipLiveData) {
        this.cvvLiveData = cvvLiveData;
        this.focusLiveData = focusLiveData;
        this.cardTypeLiveData = cardTypeLiveData;
        this.tipLiveData = tipLiveData;
    }

    public void unbindLiveData() {
        // Observers were only registered against a AppCompatActivity context, so with any other context there is
        // nothing to remove.
        if (!(getContext() instanceof AppCompatActivity)) {
            return;
        }

        if (cvvLiveData != null) {
            cvvLiveData.removeObserver(cvvObserver);
        }

        if (focusLiveData != null) {
            focusLiveData.removeObserver(validityObserver);
        }

        if (tipLiveData != null) {
            tipLiveData.removeObserver(validityObserver);
        }

        if (cardTypeLiveData != null) {
            cardTypeLiveData.removeObserver(cardTypeObserver);
        }
    }

    public void observeLiveData() {
        // Removing the observers first keeps repeated calls from registering the same observers
        // twice.
        unbindLiveData();
        if (!(getContext() instanceof AppCompatActivity)) {
            return;
        }

        if (cvvLiveData != null) {
            cvvLiveData.observe((AppCompatActivity)getContext(), cvvObserver);
        }

        if (focusLiveData != null) {
            // validityObserver is attached to both the focus and the tip LiveData, so a change to
            // either one reruns refreshValidation.
            focusLiveData.observe((AppCompatActivity)getContext(), validityObserver);
        }

        if (tipLiveData != null) {
            tipLiveData.observe((AppCompatActivity)getContext(), validityObserver);
        }

        if (cardTypeLiveData != null) {
            cardTypeLiveData.observe((AppCompatActivity)getContext(), cardTypeObserver);
        }
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.payment_widget_card_cvv_layout, this, true);
        inputLayout = findViewById(R.id.til_content);
        editText = findViewById(R.id.et_content);
        logoView = findViewById(R.id.tuiv_logo);

        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusListener);

        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCvvTip();
            }
        });

        // Sets the INVALID type's security code length as the starting input limit.
        // refreshValidation does nothing yet because no LiveData is bound.
        setCvvGuideCardType(CardTypeEnum.INVALID);
    }

    public void setInputHint(String inputHint) {
        inputLayout.setHint(inputHint);
    }

    public void setCvvString(String cvvString) {
        // Skipping equal text breaks the loop textWatcher, cvvLiveData, cvvObserver, setCvvString.
        // Without it, setText would fire the watcher again and move the cursor.
        if (editText.getText() != null && TextUtils.equals(cvvString, editText.getText().toString())) {
            return;
        }
        editText.setText(cvvString);
        EditTextUtils.moveCursorToEnd(editText);
    }

    public String getCvvString() {
        Editable editable = editText.getText();
        if (editable == null) {
            return null;
        }
        // Returns the trimmed text, while validate checks the untrimmed text.
        return editable.toString().trim();
    }

    public void setDoneClickEventListener(DoneActionListener doneClickEventListener) {
        editText.setOnEditorActionListener(doneClickEventListener);
    }

    public void setImeIsDone(boolean done) {
        if (done) {
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    public void setCvvGuideCardType(CardTypeEnum cardType) {
        // The comparison runs before null is mapped, so passing null while the type is INVALID
        // still reapplies the filter and revalidates.
        if (cardType == this.cardType) {
            return;
        }
        this.cardType = cardType;

        if (this.cardType == null) {
            this.cardType = CardTypeEnum.INVALID;
        }

        final int length = this.cardType.getSecurityCodeLen();
        // Replaces any earlier filters with a single length cap from getSecurityCodeLen, so the
        // field accepts no more characters than the card type allows.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
        refreshValidation();
    }

    public void focusInput() {
        editText.requestFocus();
        EditTextUtils.moveCursorToEnd(editText);
        KeyboardUtil.showKeyboard(editText);
    }

    public final void refreshValidation() {
        // Needs both the focus and the tip LiveData; if either is unbound, the error state is left
        // as it is. A null value counts as false.
        if (focusLiveData != null && tipLiveData != null) {
            boolean isFocused = (focusLiveData.getValue() != null) ? focusLiveData.getValue() : false;
            boolean isTipShown = (tipLiveData.getValue() != null) ? tipLiveData.getValue() : false;
            // Order matters. A true focusLiveData forces a full check with errors shown. Otherwise
            // a true tip value calls showError with show set to false, which disables the error.
            // If both are false, validate(false) checks without flagging empty input.
            if (isFocused) {
                validate(true);
            } else if (isTipShown) {
                showError(getErrorTipString(), false);
            } else {
                validate(false);
            }
        }
    }

    /**
     * The showError flag only governs empty text, which either shows the tip or clears it.
     * Non-empty text that fails validateSecurityCode always shows the util's error string. Returns
     * true only on SUCCESS.
     */
    public final boolean validate(boolean showError) {
        CardTypeEnum cardType = this.cardType;
        String cardCvv = editText.getText().toString();
        if (StringUtils2.isEmpty(cardCvv)) {
            if (showError) {
                showError(getErrorTipString(), true);
            } else {
                clearError();
            }
            return false;
        }
        UltronCardFieldValidationErrorTypeEnum result = UltronCreditCardValidationUtil.validateSecurityCode(cardCvv, cardType);
        if (UltronCardFieldValidationErrorTypeEnum.SUCCESS.equals(result)) {
            clearError();
            return true;
        } else {
            showError(getContext().getResources().getString(result.getErrorStrResId()), true);
            return false;
        }
    }

    private String getErrorTipString() {
        Context context = getContext();
        // Stays empty when there is no context, and showError treats an empty message as clearing
        // the error.
        String result = "";
        if (context != null) {
            CardTypeEnum tempType = cardType;
            // AMEX gets the cvv4 tip string; every other type, including null, gets the cvv3 one.
            if (tempType != null && tempType.equals(CardTypeEnum.AMEX)) {
                result = context.getResources().getString(R.string.payment_cashier_cvv4_tip);
            } else {
                result = context.getResources().getString(R.string.payment_cashier_cvv3_tip);
            }
        }
        return result;
    }

    public Observer<String> cvvObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            setCvvString(s);
        }
    };

    public Observer<Boolean> validityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            refreshValidation();
        }
    };

    public Observer<CardTypeEnum> cardTypeObserver = new Observer<CardTypeEnum>() {
        @Override
        public void onChanged(CardTypeEnum cardTypeEnum) {
            setCvvGuideCardType(cardTypeEnum);
        }
    };

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit, including one made by setCvvString, is pushed to cvvLiveData; null is
            // forwarded as null.
            if (cvvLiveData != null) {
                if (s != null) {
                    cvvLiveData.setValue(s.toString());
                } else {
                    cvvLiveData.setValue(null);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus sets focusLiveData to false and tipLiveData to true; losing focus sets
            // only tipLiveData to false. Both changes reach validityObserver and so
            // refreshValidation.
            if (hasFocus) {
                if (focusLiveData != null) {
                    focusLiveData.setValue(false);
                }
            }
            if (tipLiveData != null) {
                tipLiveData.setValue(hasFocus);
            }
        }
    };

    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Dismissal by touch or the back key also drops any pending timed dismissal. Clearing
            // the field lets dismissDialog skip a dialog that is already closed.
            cancelDismissMessage();
            CardCvvLayout.this.dialog = null;
        }
    };

    // Closes the CVV tip dialog automatically after a delay.
    public final void scheduleDismiss() {
        if (dismissHandler == null) {
            dismissHandler = new Handler(handlerCallback);
        }
        // Removing the pending message first leaves at most one scheduled dismissal, so opening
        // the tip again restarts the 2000 ms timer.
        cancelDismissMessage();
        dismissHandler.sendEmptyMessageDelayed(CALLBACK_MSG_DIMISS, HIDE_DURATION);
    }

    public Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CALLBACK_MSG_DIMISS:
                    dismissDialog();
                    return true;
            }
            // Any other message code is reported as not handled by this callback.
            return false;
        }
    };

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void cancelDismissMessage() {
        if (dismissHandler == null) {
            return;
        }
        dismissHandler.removeMessages(CALLBACK_MSG_DIMISS);
    }

    public final void clearError() {
        inputLayout.setErrorEnabled(false);
    }

    public final void showError(String errorMsg, boolean show) {
        // A null or empty message, or show set to false, disables the error instead of showing it.
        if (!TextUtils.isEmpty(errorMsg) && show) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(errorMsg);
        } else {
            inputLayout.setErrorEnabled(false);
        }
    }

    public final void showCvvTip() {
        // The help icon and tip text follow the same AMEX rule as getErrorTipString.
        CvvInfoPojo cvvInfoPojo = new CvvInfoPojo();
        if (cardType != null && cardType.equals(CardTypeEnum.AMEX)) {
            cvvInfoPojo.setIconResId(R.drawable.gb_payment_cvv_amex_tip);
            cvvInfoPojo.setTipResId(R.string.payment_cashier_cvv4_tip);
        } else {
            cvvInfoPojo.setIconResId(R.drawable.gb_payment_cvv_tip);
            cvvInfoPojo.setTipResId(R.string.payment_cashier_cvv3_tip);
        }

        dialog = new CvvDialogContent(getContext(), cvvInfoPojo);
        dialog.setCancelable(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();

        // Starts the automatic close once the dialog is showing.
        scheduleDismiss();
    }
}
