/*
 * Wraps an expiry-date text field in a view that stays in sync with three shared
 * ChangeAwareLiveData values. Typing is auto-formatted into a month/year shape and pushed to
 * dateLiveData, while focus changes write validityLiveData and focusLiveData. Observers registered
 * by observeLiveData, which runs only for an AppCompatActivity context, copy the date back into
 * the field and decide whether to validate and show errors. Validation splits the text at '/' and
 * passes the month, the year and the optional expiryData to UltronCreditCardValidationUtil.
 */
package com.alibaba.global.payment.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.alibaba.global.payment.ui.pojo.CardExpiryDateValidationData;
import com.alibaba.global.payment.ui.utils.CreditCardFieldInputTipsEnum;
import com.alibaba.global.payment.ui.utils.UltronCardFieldValidationErrorTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCreditCardValidationUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.taobao.tmoversea.android.R;

import androidx.appcompat.app.AppCompatActivity;
import app.floor.model2.ChangeAwareLiveData;
import app.util.misc.DoneActionListener;
import app.util.misc.EditTextUtils;
import app.util.misc.KeyboardUtil;
import app.util.misc.StringUtils2;

public class CardDateLayout extends FrameLayout {

    public TextInputLayout inputLayout;
    public EditText editText;

    /**
     * Extra input for validateExpiryDate; it stays null if setCardExpiryDateValidationData is
     * never called.
     */
    public CardExpiryDateValidationData expiryData;

    public ChangeAwareLiveData<String> dateLiveData;
    public ChangeAwareLiveData<Boolean> validityLiveData;
    public ChangeAwareLiveData<Boolean> focusLiveData;

    public CardDateLayout(Context context) {
        this(context, null);
    }

    public CardDateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardDateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void bindLiveData(ChangeAwareLiveData<String> dateLiveData, ChangeAwareLiveData<Boolean> validityLiveData,
                             ChangeAwareLiveData<Boolean> focusLiveData) {
        // Detaches observers from the previously bound LiveData before replacing the references,
        // so the old LiveData no longer drive this view.
        unbindLiveData();
        this.dateLiveData = dateLiveData;
        this.validityLiveData = validityLiveData;
        this.focusLiveData = focusLiveData;
    }

    public void observeLiveData() {
        // Removing the observers first avoids duplicate registrations when this is called more
        // than once.
        unbindLiveData();
        if (!(getContext() instanceof AppCompatActivity)) {
            return;
        }

        if (dateLiveData != null) {
            dateLiveData.observe((AppCompatActivity)getContext(), dateObserver);
        }

        if (validityLiveData != null) {
            validityLiveData.observe((AppCompatActivity)getContext(), validityObserver);
        }

        if (focusLiveData != null) {
            // The same validityObserver listens to both validity and focus, so a change to either
            // one reruns its decision.
            focusLiveData.observe((AppCompatActivity)getContext(), validityObserver);
        }
    }

    public void unbindLiveData() {
        if (!(getContext() instanceof AppCompatActivity)) {
            return;
        }

        if (dateLiveData != null) {
            dateLiveData.removeObserver(dateObserver);
        }

        if (validityLiveData != null) {
            validityLiveData.removeObserver(validityObserver);
        }

        if (focusLiveData != null) {
            focusLiveData.removeObserver(validityObserver);
        }
    }

    public void setExpireDate(String expiryString) {
        // Equal text is skipped so the round trip textWatcher, dateLiveData, dateObserver does not
        // call setText again and rerun the formatting.
        if (editText.getText() != null && TextUtils.equals(editText.getText().toString(), expiryString)) {
            return;
        }
        editText.setText(expiryString);
        EditTextUtils.moveCursorToEnd(editText);
    }

    public String getFullString() {
        Editable editable = editText.getText();
        if (editable == null) {
            return null;
        }

        return editable.toString().trim();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.payment_widget_card_date_layout, this, true);
        inputLayout = findViewById(R.id.til_content);
        editText = findViewById(R.id.et_content);

        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusListener);
    }

    public void setInputHint(String inputHint) {
        inputLayout.setHint(inputHint);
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

    public void setCardExpiryDateValidationData(CardExpiryDateValidationData expiryData) {
        this.expiryData = expiryData;
    }

    public void focusInput() {
        editText.requestFocus();
        EditTextUtils.moveCursorToEnd(editText);
        KeyboardUtil.showKeyboard(editText);
    }

    public Observer<String> dateObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            setExpireDate(s);
        }
    };

    public Observer<Boolean> validityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (validityLiveData == null || focusLiveData == null) {
                return;
            }
            // Null values count as false. A true validity runs a full check with errors. Otherwise
            // a true focus calls showError with show set to false, which disables the error. If
            // both are false, validate(false) runs.
            boolean validityValue = (validityLiveData.getValue() != null) ? validityLiveData.getValue() : false;

            boolean focusValue = (focusLiveData.getValue() != null) ? focusLiveData.getValue() : false;
            if (validityValue) {
                validate(true);
            } else if (focusValue) {
                showError(CreditCardFieldInputTipsEnum.CARD_HOLDER_NAME_INPUT_TIPS.getTipsStrResId(), false);
            } else {
                validate(false);
            }
        }
    };

    public OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (validityLiveData != null) {
                    // Gaining focus resets validityLiveData to false, so the observer's focus
                    // branch hides the error while the user types.
                    validityLiveData.setValue(false);
                }
            }
            if (focusLiveData != null) {
                focusLiveData.setValue(hasFocus);
            }
        }
    };

    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Appends "/" once the month is typed; deleting the "/" also drops the last month digit.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String currentContent = s.toString();
            // Fires when the second character is typed at index 1: "12" becomes "12/" with the
            // cursor after the slash. The setText call re-enters this watcher with "12/", which
            // matches neither branch.
            if (currentContent.length() == 2 && start == 1 && currentContent.charAt(1) != '/') {
                editText.setText(currentContent + "/");
                editText.setSelection(currentContent.length() + 1);
            } else if (currentContent.length() == 2 && before == 1) {
                currentContent = currentContent.substring(0, 1);
                editText.setText(currentContent);
                editText.setSelection(currentContent.length());
            }
            // Reads the field rather than s, so the stored value is the text after any
            // reformatting above.
            if (dateLiveData != null) {
                if (editText.getText() == null) {
                    dateLiveData.setValue(null);
                } else {
                    dateLiveData.setValue(editText.getText().toString());
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public final boolean validate(boolean showError) {
        // Split examples: "12/25" gives month "12" and year "25"; "1" gives month "1" and an empty
        // year.
        String fullDateStr = editText.getText().toString().trim();
        String monthString = "";
        String yearString = "";
        if (fullDateStr != null) {
            String[] dateValues = fullDateStr.split("/");
            if (dateValues != null) {
                if (dateValues.length >= 1 && dateValues[0] != null) {
                    monthString = dateValues[0];
                }
                if (dateValues.length >= 2 && dateValues[1] != null) {
                    yearString = dateValues[1];
                }
            }
        }
        // The showError flag matters only here. A non-empty date that fails validateExpiryDate
        // always shows the util's error message.
        if (StringUtils2.isEmpty(fullDateStr)) {
            if (showError) {
                showError(CreditCardFieldInputTipsEnum.CARD_EXPIRE_DATE_INPUT_TIPS.getTipsStrResId(), true);
            } else {
                clearError();
            }
            return false;
        }
        UltronCardFieldValidationErrorTypeEnum errorTypeEnum = UltronCreditCardValidationUtil.validateExpiryDate(monthString, yearString, expiryData);
        if (!UltronCardFieldValidationErrorTypeEnum.SUCCESS.equals(errorTypeEnum)) {
            showError(errorTypeEnum.getErrorStrResId(), true);
            return false;
        } else {
            clearError();
        }
        return true;
    }

    public final void showError(int messageID, boolean show) {
        // Non-positive ids are treated as no message and clear the error, as does show set to
        // false.
        if (messageID > 0 && show) {
            inputLayout.setErrorEnabled(true);
            String error = getContext().getResources().getString(messageID);
            inputLayout.setError(error);
        } else {
            inputLayout.setErrorEnabled(false);
        }
    }

    public final void clearError() {
        inputLayout.setErrorEnabled(false);
    }
}
