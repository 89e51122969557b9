/*
 * Card number input that adds a card type value to the name field's live-value pattern and formats
 * the number as it is typed. bindData stores the card number, card type, submit and error values,
 * and observeLiveData subscribes to them. The text watcher strips spaces, publishes the detected
 * card type, caps the length, regroups the digits with spaces for the type, rewrites the text with
 * an adjusted cursor and publishes the formatted number. Card type changes pick a brand logo from
 * the list given to setSupportCardBrandList, and flag changes run refreshValidation as in the name
 * field.
 */
package com.alibaba.global.payment.ui.widgets;

import android.content.Context;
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

import com.alibaba.global.payment.sdk.viewmodel.pojo.CardBrandItem;
import com.alibaba.global.payment.ui.utils.CardTypeEnum;
import com.alibaba.global.payment.ui.utils.CreditCardFieldInputTipsEnum;
import com.alibaba.global.payment.ui.utils.UltronCardFieldValidationErrorTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCreditCardValidationUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import androidx.appcompat.app.AppCompatActivity;
import app.floor.model2.ChangeAwareLiveData;
import app.util.misc.DoneActionListener;
import app.util.misc.EditTextUtils;
import app.util.misc.KeyboardUtil;
import app.util.misc.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CardNumberLayout extends FrameLayout {
    private EditText editText;
    TextInputLayout inputLayout;
    private TUrlImageView brandLogo;

    private ChangeAwareLiveData<Boolean> errorData;     //控制错误信息显示
    private ChangeAwareLiveData<Boolean> submitData;    //控制点击发起按钮的行为
    private ChangeAwareLiveData<CardTypeEnum> cardTypeData;
    private ChangeAwareLiveData<String> cardNumberData;    //控制卡号

    /**
     * Kept as given for the logo lookup by brand name; set only by setSupportCardBrandList.
     */
    private List<CardBrandItem> brandItems;    //支持卡列表文案
    /**
     * Brand names derived from brandItems and passed to validateCardNumber as the supported
     * brands.
     */
    private ArrayList<String> brandNames; //支持卡文案列表

    public CardNumberLayout(Context context) {
        this(context, null);
    }

    public CardNumberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardNumberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Ignores the delivered type and re-reads cardTypeData in updateBrandLogo, which also resets
     * the input length filter for that type.
     */
    private Observer<CardTypeEnum> cardTypeObserver = new Observer<CardTypeEnum>() {
        @Override
        public void onChanged(CardTypeEnum cardType) {
            updateBrandLogo();
        }
    };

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

    /**
     * Copies an externally changed number into the field through refreshCardNumber;
     * setCardNumber's equality check keeps the watcher's own published value from rewriting the
     * text.
     */
    private Observer<String> cardNumberObserver = new Observer<String>() {
        @Override
        public void onChanged(String cardNumber) {
            refreshCardNumber();
        }
    };

    /**
     * 观察数据绑定
     */
    public void observeLiveData() {
        // Unlike the name field, old observers are kept when the context is not a AppCompatActivity.
        if (!hasLifecycleOwner()) {
            return;
        }
        //清空上一次的数据
        removeObservers();
        if (cardNumberData != null) {
            cardNumberData.observe((AppCompatActivity) getContext(), cardNumberObserver);
        }
        if (cardTypeData != null) {
            cardTypeData.observe((AppCompatActivity) getContext(), cardTypeObserver);
        }
        if (submitData != null) {
            submitData.observe((AppCompatActivity) getContext(), submitObserver);
        }
        if (errorData != null) {
            errorData.observe((AppCompatActivity) getContext(), errorObserver);
        }
    }

    /**
     * 卡号字段校验
     *
     * @param needPop true 校验为空不通过时，需要弹错误提示
     * @return false 不通过  true 通过
     */
    public boolean validate(boolean needPop) {
        // Spaces added by the formatter are removed before checking, so 1234 5678 is validated as
        // 12345678.
        String cardNumber = editText.getText().toString().trim();
        if (cardNumber != null){
            cardNumber = cardNumber.replace(" ", "");
        }
        if (StringUtils2.isEmpty(cardNumber)) {
            if (needPop) {
                showError(CreditCardFieldInputTipsEnum.CARD_NUMBER_INPUT_TIPS.getTipsStrResId(), true);
            } else {
                clearError();
            }
            return false;
        }

        UltronCardFieldValidationErrorTypeEnum fieldError = UltronCreditCardValidationUtil.validateCardNumber(cardNumber, brandNames);
        if (UltronCardFieldValidationErrorTypeEnum.SUCCESS.equals(fieldError)) {
            clearError();
            return true;
        } else {
            showError(fieldError.getErrorStrResId(), true);
            return false;
        }
    }

    /**
     * 卡号字段 依赖从外部传入的 isNext 和 hasError 的状态来决定表现
     */
    private void refreshValidation() {
        if (submitData == null || errorData == null) {
            return;
        }
        boolean isNext = submitData.getValue() != null
                ? submitData.getValue()
                : false;
        boolean hasError = errorData.getValue() != null
                ? errorData.getValue()
                : false;

        if (isNext) { //点击第一个发起支付按钮
            validate(true);
        } else if (hasError) {
            showError(CreditCardFieldInputTipsEnum.CARD_NUMBER_INPUT_TIPS.getTipsStrResId(), false);
        } else {
            validate(false);
        }
    }

    /**
     * Writes the external value into the field, doing nothing when it already matches, and then
     * refreshes the logo from the current card type.
     */
    private void refreshCardNumber() {
        if (cardNumberData == null) {
            return;
        }
        setCardNumber(cardNumberData.getValue());
        updateBrandLogo();
    }

    private void updateBrandLogo() {
        if (cardTypeData == null) {
            return;
        }
        setMatchCardBrandLogoByCardType(cardTypeData.getValue());
    }

    private void clearError() {
        inputLayout.setErrorEnabled(false);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.payment_widget_card_no_layout, this, true);
        inputLayout = (TextInputLayout) findViewById(R.id.til_content);
        editText = (EditText) findViewById(R.id.et_content);
        brandLogo = (TUrlImageView) findViewById(R.id.tuiv_logo);
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusListener);
    }

    private boolean hasLifecycleOwner() {
        return getContext() instanceof AppCompatActivity;
    }

    public void removeObservers() {
        if (cardNumberData != null) {
            cardNumberData.removeObserver(cardNumberObserver);
        }
        if (cardTypeData != null) {
            cardTypeData.removeObserver(cardTypeObserver);
        }
        if (submitData != null) {
            submitData.removeObserver(submitObserver);
        }
        if (errorData != null) {
            errorData.removeObserver(errorObserver);
        }
    }

    public void bindData(ChangeAwareLiveData<String> cardNumber, ChangeAwareLiveData<CardTypeEnum> cardType, ChangeAwareLiveData<Boolean> isNext, ChangeAwareLiveData<Boolean> hasLastError) {
        //清空上一次的数据
        removeObservers();
        this.cardNumberData = cardNumber;
        this.cardTypeData = cardType;
        this.submitData = isNext;
        this.errorData = hasLastError;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int after) {
            if (s != null && s.length() != 0) {
                // The published card type is detected from the digits without spaces, while the
                // length filter and grouping below detect from the text as typed.
                String cardNo = s.toString().replace(" ", "");

                //update cardType
                if (cardTypeData != null) {
                    cardTypeData.setValue(UltronCreditCardValidationUtil.detectCardType(cardNo));
                }

                //update cardNo space
                StringBuilder sb = new StringBuilder();
                CardTypeEnum cardType = UltronCreditCardValidationUtil.detectCardType(s.toString());
                if (cardType != null) {
                    // Maximum digits plus maximum separator spaces for the type, so the limit
                    // applies to the formatted text; setMatchCardBrandLogoByCardType sets the same
                    // kind of filter when the card type observer runs.
                    InputFilter[] arrayOfFilter = { new InputFilter.LengthFilter(cardType.getMaxCardNumLen() + cardType.getMaxDivSpaceLen()) };
                    editText.setFilters(arrayOfFilter);
                }

                // A character is kept if it is not a space or sits at input index 4 or 11; when
                // the result reaches length 5 or 12 ending in a non-space, a space goes in before
                // that character. Example: 1234567 becomes 1234 567, giving groups of 4 digits, 6
                // digits and the rest.
                if (CardTypeEnum.AMEX.equals(UltronCreditCardValidationUtil.detectCardType(s.toString()))) {    // 适用于amex
                    for (int i = 0; i < s.length(); i++) {
                        if (i == 4 || i == 11 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 5 || sb.length() == 12) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                } else if (CardTypeEnum.DINERS.equals(UltronCreditCardValidationUtil.detectCardType(s.toString()))) { //适用于diners
                    for (int i = 0; i < s.length(); i++) {
                        if (i == 5 || i == 10 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 6 || sb.length() == 11) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                } else {
                    // Groups of four: input indices 4, 9, 14 and 19 are kept, and a space goes in
                    // whenever the result reaches length 5, 10, 15 or 20 ending in a non-space, so
                    // typing a fifth digit turns 12345 into 1234 5.
                    for (int i = 0; i < s.length(); i++) {
                        if (i == 4 || i == 9 || i == 14 || i == 19 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }

                // Only a changed result is written back; setText re-enters this watcher with the
                // formatted text, and that nested pass writes again only if formatting changes it
                // once more.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor starts just after the edited position. Typing 5 after 1234 gives
                    // start 4, before 0 and sb 1234 5; sb at 4 is a space, so index becomes 6,
                    // after the new digit. Deleting the space of 1234 5 gives start 4, before 1
                    // and the same sb, so index drops to 4, before the restored space. An edit
                    // landing on a non-space puts the cursor at start after a one-character
                    // deletion, otherwise at the end.
                    int index = start + 1;
                    if (start < sb.length()) {
                        if (sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index += 1;
                            } else {
                                --index;
                            }
                        } else {
                            if (before == 1) {
                                --index;
                            } else {
                                index = sb.length();
                            }
                        }
                    }

                    editText.setText(sb.toString());

                    // When start lies at or past the end of the formatted text, index is beyond
                    // its length; the exception from setSelection is ignored.
                    try {
                        editText.setSelection(index);
                    } catch (Exception e) {
                    }
                }

                // Publishes the formatted text with its spaces; validate strips them again.
                if (cardNumberData != null) {
                    cardNumberData.setValue(sb.toString());
                }
            } else {
                //这里的s为空
                if (cardTypeData != null) {
                    // Empty text resets the type to INVALID, which the type observer turns into a
                    // cleared logo; the number becomes an empty string, or null only if the
                    // watcher received null.
                    cardTypeData.setValue(CardTypeEnum.INVALID);
                }
                if (cardNumberData != null) {
                    cardNumberData.setValue(s == null ? null : "");
                }
            }

        }

        public void afterTextChanged(Editable s) {
        }
    };


    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Same flag handling as the name field: gaining focus clears submit and raises the
            // error flag, which hides the message while editing; losing focus lowers the flag and
            // leads to quiet validation through the observers.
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

    public void setCardNumber(String cardNumber){
        // Skips values equal to the current text, so the formatted number published by the watcher
        // does not rewrite the field when it returns through cardNumberObserver.
        if (editText.getText() == null || !TextUtils.equals(cardNumber, editText.getText().toString())) {
            editText.setText(cardNumber);
            EditTextUtils.moveCursorToEnd(editText);
        }
    }

    public void setCardNumberInputHint(String inputHint) {
        inputLayout.setHint(inputHint);
    }

    public void setDoneClickEventListener(DoneActionListener actionListener){
        editText.setOnEditorActionListener(actionListener);
    }

    public void setImeIsDone(boolean isDone) {
        // Chooses which action key the keyboard shows for this field: Done or Next.
        if (isDone) {
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    public void setMatchCardBrandLogoByCardType(CardTypeEnum cardType) {
        // A null type is handled as INVALID, which clears the logo and still sets a length filter
        // from INVALID's limits.
        if(cardType == null){
            cardType = CardTypeEnum.INVALID;
        }
        if (CardTypeEnum.INVALID.equals(cardType)) {
            brandLogo.setImageUrl(null);
        } else {
            String logoUrl = null;
            // The first non-null item whose name equals the type's value, ignoring case, supplies
            // the icon URL; with no list, no match or an empty icon, the logo is cleared.
            if (brandItems != null && !brandItems.isEmpty()) {
                for (CardBrandItem brand : brandItems) {
                    if (brand != null && !TextUtils.isEmpty(brand.name) && brand.name.equalsIgnoreCase(cardType.getValue())) {
                        logoUrl = brand.icon;
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(logoUrl)) {
                brandLogo.setImageUrl(null);
            } else {
                brandLogo.setImageUrl(logoUrl);
            }
        }
        // Runs for every type, so each card type change resets the maximum text length and
        // replaces any filter the watcher set earlier.
        InputFilter[] arrayOfFilter = { new InputFilter.LengthFilter(cardType.getMaxCardNumLen() + cardType.getMaxDivSpaceLen()) };
        editText.setFilters(arrayOfFilter);
    }

    public void setSupportCardBrandList(List<CardBrandItem> supportCardBrandList){
        this.brandItems = supportCardBrandList;
        // Both fields are read when used, so a new list affects the next validation and the next
        // logo update; the logo already shown is not refreshed here.
        this.brandNames = CardBrandItem.convertToBrandStringList(supportCardBrandList);
    }
}
