package com.alibaba.global.payment.sdk.viewmodel;

import internal.shared.payment.cashier.core.event.PaymentEvent;
import internal.shared.payment.cashier.core.event.filter.EventFilter;
import internal.shared.payment.cashier.core.observable.ObservableValue;

import com.alibaba.global.payment.ui.pojo.CardExpiryDateValidationData;
import com.alibaba.global.payment.ui.utils.CardTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCardFieldValidationErrorTypeEnum;
import com.alibaba.global.payment.ui.utils.UltronCreditCardValidationUtil;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;

/**
 * Abstract view model for the card verification floor. It holds the user's card number and expiry
 * input as observables and reads its flags, hints and date bounds from getFields().
 */
public abstract class PaymentVerifyCardViewModel extends PaymentFloorViewModel {

    /**
     * 卡号
     */
    public ObservableValue<String> cardNumber;

    /**
     * 卡类型
     */
    public ObservableValue<CardTypeEnum> cardType;

    /**
     * 是否显示校验后的错误
     */
    public ObservableValue<Boolean> cardNoError;

    /**
     * expiryDate visible
     */
    public ObservableValue<Boolean> expiryDateVisible;

    /**
     * expiryDate 0x/xx format
     */
    public ObservableValue<String> expiryDate;

    /**
     * expiryDate 格式校验是否出错
     */
    public ObservableValue<Boolean> expiryDateError;

    public ObservableValue<Boolean> cardTypeVisible;

    public PaymentVerifyCardViewModel(IDMComponent component) {
        super(component, "native$verifyCard");
        cardNumber = new ObservableValue<>();
        cardType = new ObservableValue<>();
        cardNoError = new ObservableValue<>();

        expiryDateVisible = new ObservableValue<>();
        expiryDate = new ObservableValue<>();
        expiryDateError = new ObservableValue<>();
        cardTypeVisible = new ObservableValue<>();
    }

    /**
     * Splits the expiry input on "/": the first piece is the month and the second is the year, and
     * a missing piece becomes "". For example, "03/27" gives month "03" and year "27". Null input
     * gives both "". Only outer whitespace is trimmed, so " 03 / 27" gives "03 " and " 27".
     */
    public boolean validateExpiryDate() {
        String expiryDate = this.expiryDate.get();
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
        // Each bound is null when its field is absent; the util receives it as is.
        cardExpiryDateValidationData.limitYear = getLimitYear();
        cardExpiryDateValidationData.currentMonth = getCurrentMonth();
        cardExpiryDateValidationData.currentYear = getCurrentYear();

        UltronCardFieldValidationErrorTypeEnum validateResultType = UltronCreditCardValidationUtil.validateExpiryDate(expiryMonth, expiryYear, cardExpiryDateValidationData);
        boolean result = UltronCardFieldValidationErrorTypeEnum.SUCCESS.equals(validateResultType);
        // expiryDateError is the inverse of the result, so it is true only when the util returns
        // anything but SUCCESS.
        expiryDateError.set(!result, true);
        return result;
    }

    /**
     * All spaces are removed first, so "4111 1111" is checked as "41111111". A null number is
     * passed on unchanged. No list of card types is given to the util.
     */
    public boolean validateCardNo() {
        String number = cardNumber.get();
        if (number != null) {
            number = number.replace(" ", "");
        }
        boolean result = UltronCardFieldValidationErrorTypeEnum.SUCCESS == UltronCreditCardValidationUtil.validateCardNumber(number, (ArrayList)null);
        // cardNoError is the inverse of the result; canHandleEvent reads it.
        cardNoError.set(!result, false);
        return result;
    }

    public ObservableValue<CardTypeEnum> getCardType() {
        return cardType;
    }

    public ObservableValue<Boolean> getCardTypeVisible() {
        return cardTypeVisible;
    }

    public ObservableValue<Boolean> getExpiryDateError() {
        return expiryDateError;
    }

    /**
     * Like the other field getters here, this returns null when the key is absent.
     */
    public String getCardImgUrl() {
        String imgUrl = null;
        if (getFields().containsKey("cardImgUrl")) {
            imgUrl = getFields().getString("cardImgUrl");
        }
        return imgUrl;
    }

    public ObservableValue<Boolean> getExpiryDateVisible() {
        return expiryDateVisible;
    }

    public String getCardNoHint() {
        String hint = null;
        if(getFields().containsKey("cardNoHint"))
            hint = getFields().getString("cardNoHint");
        return hint;
    }

    public ObservableValue<Boolean> getCardNoError() {
        return cardNoError;
    }

    public ObservableValue<String> getCardNumber() {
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

    public ObservableValue<String> getExpiryDateInput() {
        return expiryDate;
    }

    /**
     * Uses the same split as validateExpiryDate. split drops trailing empty pieces but keeps
     * leading ones, so "/27" gives month "" and "03/" gives year "".
     */
    public String getExpiryMonth() {
        String month = "";
        String expiryDate = this.expiryDate.get();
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

    public String getExpiryYear() {
        String year = "";
        String expiryDate = this.expiryDate.get();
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
     * Does nothing without an engine. Otherwise it records, marks the action as CANCEL and sends
     * event 2004, which the OTP floor also uses for its actions.
     */
    public void cancel() {
        if (paymentEngine == null) {
            return;
        }
        record();
        writeFields("action", "CANCEL");
        PaymentEvent event = new PaymentEvent();
        event.code = 2004;
        sendEvent(event);
    }

    /**
     * True only when the field equals "true" in any letter case; any other value or an absent key
     * means no check.
     */
    public boolean needsCardNoVerify() {
        boolean need = false;
        if (getFields().containsKey("needVerifyCardNo")) {
            String nV = getFields().getString("needVerifyCardNo");
            need = Boolean.TRUE.toString().equalsIgnoreCase(nV);
        }
        return need;
    }

    public boolean needsExpiryDateVerify() {
        boolean need = false;
        if (getFields().containsKey("needVerifyExpiredDate")) {
            String nV = getFields().getString("needVerifyExpiredDate");
            need = Boolean.TRUE.toString().equalsIgnoreCase(nV);
        }
        return need;
    }

    @Override
    public boolean canHandleEvent(EventFilter filter) {
        // Handles "verify_card_confirm" only while cardNoError is true, and a null error counts as
        // false. Every other filter, including "selected_collect_data", is declined.
        if ("verify_card_confirm".equals(filter.name)) {
            return cardNoError.get() == null ? false:cardNoError.get();
        } else if ("selected_collect_data".equals(filter.name)) {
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
