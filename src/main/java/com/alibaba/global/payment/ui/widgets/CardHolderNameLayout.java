/*
 * Card holder name input that keeps its text in step with three externally owned values: the name,
 * a submit flag and an error flag. Callers pass the values to bindData and then call
 * observeLiveData. From then on, typing writes the raw text into the name value and focus changes
 * write the flags. Each flag change comes back through refreshValidation, which decides whether
 * the field validates loudly, validates quietly or hides its error. validate trims the text,
 * handles empty input itself, and otherwise shows the message for the result of
 * UltronCreditCardValidationUtil.validateHolderName on the TextInputLayout.
 */
package com.alibaba.global.payment.ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.alibaba.global.payment.ui.utils.CreditCardFieldInputTipsEnum;
import com.alibaba.global.payment.ui.utils.UltronCardFieldValidationErrorTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCreditCardValidationUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.taobao.tmoversea.android.R;

import androidx.appcompat.app.AppCompatActivity;
import app.floor.model2.ChangeAwareLiveData;
import app.util.misc.EditTextUtils;
import app.util.misc.KeyboardUtil;
import app.util.misc.StringUtils2;

public class CardHolderNameLayout extends FrameLayout {
    private EditText editText;
    private TextInputLayout inputLayout;

    private ChangeAwareLiveData<Boolean> errorData; //控制错误信息显示
    private ChangeAwareLiveData<Boolean> submitData; //控制点击发起按钮的行为
    /**
     * Receives the untrimmed text on every edit; when it is changed from elsewhere,
     * fullNameObserver copies it back into the field through setFullName.
     */
    private ChangeAwareLiveData<String> fullNameData;

    /**
     * Both flag observers ignore the delivered value and call refreshValidation, which reads
     * submitData and errorData together, so a change to either flag is judged against the current
     * value of the other.
     */
    private Observer<Boolean> submitObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean show) {
            refreshValidation();
        }
    };

    private Observer<Boolean> errorObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean show) {
            refreshValidation();
        }

    };

    private Observer<String> fullNameObserver = new Observer<String>() {
        @Override
        public void onChanged(String fullName) {
            setFullName(fullName);
        }
    };

    public CardHolderNameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardHolderNameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Java runs the field initializers, including textWatcher and focusListener declared
        // further down, after super returns and before this line, so initViews installs non-null
        // listeners.
        initViews();
    }

    /**
     * 观察数据绑定
     */
    public void observeLiveData() {
        //清空上一次的数据
        removeObservers();
        // With a non-AppCompatActivity context, nothing is observed and the field only pushes values out.
        if (!(getContext() instanceof AppCompatActivity)) {
            return;
        }
        if (fullNameData != null) {
            fullNameData.observe((AppCompatActivity) getContext(), fullNameObserver);
        }
        if (submitData != null) {
            submitData.observe((AppCompatActivity) getContext(), submitObserver);
        }
        if (errorData != null) {
            errorData.observe((AppCompatActivity) getContext(), errorObserver);
        }
    }

    /**
     * 持有人字段校验
     * @param needPop true 校验为空不通过时，需要弹错误提示
     * @return false 不通过  true 通过
     */
    public boolean validate(boolean needPop) {
        // Trimmed, so a name made only of spaces is handled as empty rather than sent to the
        // validator.
        String fullName = editText.getText().toString().trim();
        if (StringUtils2.isEmpty(fullName)) {
            // Empty input never reaches validateHolderName: with needPop it shows the generic name
            // input tip, otherwise it clears any error, and either way it returns false.
            if(needPop){
                showError(CreditCardFieldInputTipsEnum.CARD_HOLDER_NAME_INPUT_TIPS.getTipsStrResId(), true);
            }else {
                clearError();
            }
            return false;
        }
        UltronCardFieldValidationErrorTypeEnum fieldError = UltronCreditCardValidationUtil.validateHolderName(fullName);
        // Any other result is shown with forceError true, so an invalid non-empty name shows its
        // message whatever needPop is, provided its string resource id is positive.
        if(UltronCardFieldValidationErrorTypeEnum.SUCCESS.equals(fieldError)){
            clearError();
            return true;
        }else {
            showError(fieldError.getErrorStrResId(), true);
            return false;
        }
    }

    /**
     * 持有人字段 依赖从外部传入的 isNext 和 hasError 的状态来决定表现
     */
    private void refreshValidation() {
        // Both flags must be bound; a flag whose current value is null counts as false below.
        if (submitData == null || errorData == null) {
            return;
        }
        boolean isNext = submitData.getValue() != null
                ? submitData.getValue()
                : false;
        boolean hasError = errorData.getValue() != null
                ? errorData.getValue()
                : false;

        // Traced through the focus listener: gaining focus sets submit to false and error to true,
        // which lands in the hasError branch, where forceError false makes showError only disable
        // the error, so no message shows while typing; losing focus sets error to false and
        // reaches validate(false), which flags a bad non-empty name but leaves an empty one quiet;
        // a submit value of true validates with the empty tip enabled.
        if (isNext) { //点击第一个发起支付按钮
            validate(true);
        } else if (hasError) {
            showError(CreditCardFieldInputTipsEnum.CARD_HOLDER_NAME_INPUT_TIPS.getTipsStrResId(), false);
        } else {
            validate(false);
        }
    }

    /**
     * 外部调用方法，获取发持有人字段内容
     */
    public String getFullName() {
        Editable editable = editText.getText();
        return editable == null ? null : editable.toString().trim();
    }

    private void clearError() {
        inputLayout.setErrorEnabled(false);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.payment_widget_card_name_layout, this, true);
        inputLayout = (TextInputLayout) findViewById(R.id.til_content);
        editText = (EditText) findViewById(R.id.et_content);
        // The listeners are attached once here and read the bound values only when they fire, so
        // they work with whatever values bindData supplies later.
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusListener);
    }

    public void removeObservers() {
        if (fullNameData != null) {
            fullNameData.removeObserver(fullNameObserver);
        }
        if (submitData != null) {
            submitData.removeObserver(submitObserver);
        }
        if (errorData != null) {
            errorData.removeObserver(errorObserver);
        }
    }

    /**
     * Detaches observers from the previously bound values before replacing them, so the old values
     * stop driving this view; it does not subscribe to the new ones, which needs a following
     * observeLiveData call.
     */
    public void bindData(ChangeAwareLiveData<String> fullName, ChangeAwareLiveData<Boolean> isNext, ChangeAwareLiveData<Boolean> hasLastError) {
        //清空上一次的数据
        removeObservers();
        this.fullNameData = fullName;
        this.submitData = isNext;
        this.errorData = hasLastError;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skipped until bindData has supplied a name value; the text is stored untrimmed, so
            // it matches the EditText content exactly.
            if (fullNameData != null) {
                if (s != null) {
                    fullNameData.setValue(s.toString());
                }else {
                    fullNameData.setValue(null);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (submitData != null) {
                    submitData.setValue(false);
                }
            }
            if (errorData != null) {
                errorData.setValue(hasFocus);
            }
        }
    };

    public void focusInput() {
        editText.requestFocus();
        EditTextUtils.moveCursorToEnd(editText);
        KeyboardUtil.showKeyboard(editText);
    }

    private void showError(int errorStringResId, boolean forceError) {
        //ture 则需要弹错误
        if (errorStringResId > 0 && forceError) {
            inputLayout.setErrorEnabled(true);
            String errorString = getContext().getResources().getString(errorStringResId);
            inputLayout.setError(errorString);
        } else {
            inputLayout.setErrorEnabled(false);
        }
    }

    public void setFullName(String fullName) {
        // The equality check stops a value that came from this field's own edit from being written
        // back, which would reset the text and move the cursor on each keystroke; only a different
        // value replaces the text, and the cursor then goes to the end.
        if (editText.getText() == null || !TextUtils.equals(fullName, editText.getText().toString())) {
            editText.setText(fullName);
            EditTextUtils.moveCursorToEnd(editText);
        }
    }

    public void setInputHint(String inputHint) {
        inputLayout.setHint(inputHint);
    }
}
