/*
 * Holds the state of a card verification form under native$verifyCard: the card number, the
 * detected card type, the expiry date text, and their error and visibility flags. Settings such as
 * hints, date limits and verify switches are read from the component's fields. The validate
 * methods read the current LiveData input and pass it to UltronCreditCardValidationUtil. They
 * publish the outcome to the matching error flag and return whether the input passed. Subclasses
 * decide when to validate and submit, and cancel writes action CANCEL before sending event 2004.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import app.floor.model2.ChangeAwareLiveData;
import app.payment.submit.wrapper.EventData;
import payment.event.EventContext;

import com.alibaba.global.payment.ui.pojo.CardExpiryDateValidationData;
import com.alibaba.global.payment.ui.utils.CardTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCardFieldValidationErrorTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCreditCardValidationUtil;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;

public abstract class PaymentVerifyCardViewModel extends PaymentFloorViewModel {

    /**
     * 卡号
     */
    public ChangeAwareLiveData<String> cardNumber;

    /**
     * 卡类型
     */
    public ChangeAwareLiveData<CardTypeEnum> cardType;

    /**
     * 是否显示校验后的错误
     */
    public ChangeAwareLiveData<Boolean> cardNoError;

    /**
     * expiryDate visible
     */
    public ChangeAwareLiveData<Boolean> expiryDateVisible;

    /**
     * expiryDate 0x/xx format
     */
    public ChangeAwareLiveData<String> expiryDate;

    /**
     * expiryDate 格式校验是否出错
     */
    public ChangeAwareLiveData<Boolean> expiryDateError;

    public ChangeAwareLiveData<Boolean> cardTypeVisible;

    public PaymentVerifyCardViewModel(IDMComponent component) {
        super(component, "native$verifyCard");
        cardNumber = new ChangeAwareLiveData<>();
        cardType = new ChangeAwareLiveData<>();
        cardNoError = new ChangeAwareLiveData<>();

        expiryDateVisible = new ChangeAwareLiveData<>();
        expiryDate = new ChangeAwareLiveData<>();
        expiryDateError = new ChangeAwareLiveData<>();
        cardTypeVisible = new ChangeAwareLiveData<>();
    }

    /**
     * Splits the trimmed input on "/" into month and year, using "" for a missing piece, and
     * checks them against limitYear, currentMonth and currentYear from the fields. For example
     * "05/27" gives month "05" and year "27". "12/" gives year "" because split drops trailing
     * empty strings, and "/25" gives month "".
     */
    public boolean validateExpiryDate() {
        String expiryDate = this.expiryDate.getValue();
        String expiryMonth = "";
        String expiryYear = "";
        if (expiryDate != null) {
            String[] pieces = expiryDate.trim().split("/");
            if (pieces != null) {
                expiryMonth = pieces.length >= 1
                        && pieces[0] != null
                        ? pieces[0] : "";
                expiryYear = pieces.length >= 2 && pieces[1] != null
                        ? pieces[1] : "";
            }
        }
        //格式校验
        CardExpiryDateValidationData cardExpiryDateValidationData = new CardExpiryDateValidationData();
        // These limits come straight from the fields and are null when their keys are absent; they
        // are passed on unchanged.
        cardExpiryDateValidationData.limitYear = getLimitYear();
        cardExpiryDateValidationData.currentMonth = getCurrentMonth();
        cardExpiryDateValidationData.currentYear = getCurrentYear();

        UltronCardFieldValidationErrorTypeEnum validateResultType = UltronCreditCardValidationUtil.validateExpiryDate(expiryMonth, expiryYear, cardExpiryDateValidationData);
        // Comparing from the SUCCESS constant means a null result from the util counts as a
        // failure.
        boolean result = UltronCardFieldValidationErrorTypeEnum.SUCCESS.equals(validateResultType);
        // The error flag is the inverse of the result, so a failed check sets it to true.
        expiryDateError.setValueIfChanged(!result, true);
        return result;
    }

    /**
     * Strips every space before checking, so "4111 1111 1111 1111" is checked as
     * "4111111111111111". A null input stays null and is passed to the util as is.
     */
    public boolean validateCardNo() {
        String number = cardNumber.getValue();
        if (number != null) {
            number = number.replace(" ", "");
        }
        boolean result = UltronCardFieldValidationErrorTypeEnum.SUCCESS == UltronCreditCardValidationUtil.validateCardNumber(number, (ArrayList)null);
        cardNoError.setValueIfChanged(!result, false);
        return result;
    }

    public ChangeAwareLiveData<CardTypeEnum> getCardType() {
        return cardType;
    }

    public ChangeAwareLiveData<Boolean> getCardTypeVisible() {
        return cardTypeVisible;
    }

    public ChangeAwareLiveData<Boolean> getExpiryDateError() {
        return expiryDateError;
    }

    /**
     * As with the other field getters here, a missing key yields null rather than a default.
     */
    public String getCardImgUrl() {
        String imgUrl = null;
        if (getFields().containsKey("cardImgUrl")) {
            imgUrl = getFields().getString("cardImgUrl");
        }
        return imgUrl;
    }

    public ChangeAwareLiveData<Boolean> getExpiryDateVisible() {
        return expiryDateVisible;
    }

    public String getCardNoHint() {
        String hint = null;
        if(getFields().containsKey("cardNoHint"))
            hint = getFields().getString("cardNoHint");
        return hint;
    }

    public ChangeAwareLiveData<Boolean> getCardNoError() {
        return cardNoError;
    }

    public ChangeAwareLiveData<String> getCardNumber() {
        return cardNumber;
    }

    public String getCurrentMonth() {
        String currentMonth = null;
        if (getFields().containsKey("currentMonth"))
            currentMonth = getFields().getString("currentMonth");

        return currentMonth;
    }

    public String getCurrentYear() {
        String currentYear = null;
        if(getFields().containsKey("currentYear"))
            currentYear = getFields().getString("currentYear");
        return currentYear;
    }

    public String getExpiredDateHint() {
        String hint = null;
        if(getFields().containsKey("expiredDateHint"))
            hint = getFields().getString("expiredDateHint");
        return hint;
    }

    public ChangeAwareLiveData<String> getExpiryDateInput() {
        return expiryDate;
    }

    /**
     * Uses the same split as validateExpiryDate but returns "" instead of null. For example "08/"
     * gives "08", and an unset input gives "".
     */
    public String getExpiryMonth() {
        String month = "";
        String expiryDate = this.expiryDate.getValue();
        if (expiryDate != null) {
            String[] pieces = expiryDate.trim().split("/");
            if (pieces != null
                    && pieces.length >= 1
                    && pieces[0] != null) {
                month = pieces[0];
            }
        }
        return month;
    }

    /**
     * The year is the second "/" piece; for example "08/29" gives "29", and "08" or "08/" give "".
     */
    public String getExpiryYear() {
        String year = "";
        String expiryDate = this.expiryDate.getValue();
        if (expiryDate != null){
            String[] pieces = expiryDate.trim().split("/");
            if (pieces != null
                    && pieces.length >= 2
                    && pieces[1] != null) {
                year = pieces[1];
            }
        }
        return year;
    }

    public String getLimitYear() {
        String limitYear = null;
        if(getFields().containsKey("limitYear"))
            limitYear = getFields().getString("limitYear");
        return limitYear;
    }

    public String getPermToken() {
        String permToken = null;
        if(getFields().containsKey("permToken"))
            permToken = getFields().getString("permToken");
        return permToken;
    }

    /**
     * Does nothing when no engine is attached. record runs before the action field is written, and
     * the field is written before event 2004 is sent.
     */
    public void cancel() {
        if (engine == null) {
            return;
        }
        record();
        writeFields("action", "CANCEL");
        EventContext event = new EventContext();
        event.setId(2004);
        sendEvent(event);
    }

    /**
     * Only a case-insensitive "true" enables the check, so "TRUE" passes while "yes", any other
     * value or a missing key leave it off.
     */
    public boolean needsCardNoVerify() {
        boolean need = false;
        if (getFields().containsKey("needVerifyCardNo")) {
            String nV = getFields().getString("needVerifyCardNo");
            need = Boolean.TRUE.toString().equalsIgnoreCase(nV);
        }
        return need;
    }

    /**
     * Reads needVerifyExpiredDate with the same case-insensitive "true" rule as needsCardNoVerify.
     */
    public boolean needsExpiryDateVerify() {
        boolean need = false;
        if (getFields().containsKey("needVerifyExpiredDate")) {
            String nV = getFields().getString("needVerifyExpiredDate");
            need = Boolean.TRUE.toString().equalsIgnoreCase(nV);
        }
        return need;
    }

    /**
     * For "verify_card_confirm", returns the current card number error flag, with an unset flag
     * read as false. Every other event type returns false.
     */
    @Override
    public boolean handleEvent(EventData filter) {
        if ("verify_card_confirm".equals(filter.getEventType())) {
            return cardNoError.getValue() == null ? false:cardNoError.getValue();
        } else if ("selected_collect_data".equals(filter.getEventType())) {
            return false;
        }
        return false;
    }


    public String getContent() {
        String desc = null;
        if (getFields().containsKey("content")) {
            desc = getFields().getString("content");
        }
        return desc;
    }

    /**
     * Unlike the other getters, this reads the key without a containsKey check.
     */
    public String getFieldValue(String fieldKey) {
        return getFields().getString(fieldKey);
    }

}
