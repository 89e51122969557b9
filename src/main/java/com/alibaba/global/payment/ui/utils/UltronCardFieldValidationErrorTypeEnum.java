/*
 * Lists each card-field validation result and the string resource used to show it. Except for
 * SUCCESS, every constant is a failure for one field: card number, expiry date, security code,
 * holder name or tax id. Several failures share a single message, so the constant, not the text,
 * tells callers which check failed.
 */
package com.alibaba.global.payment.ui.utils;

import com.taobao.tmoversea.android.R;

/**
 * Desc: Ultron校验结果传递
 * 
 */
public enum UltronCardFieldValidationErrorTypeEnum {

    //卡校验成功
    SUCCESS(-1),
    // Card Number
    CARD_NUMBER_IS_EMPTY(R.string.payment_cashier_addcard_cardno_error_tip),
    /**
     * The empty and invalid number cases share one message; only the length and unsupported-brand
     * cases have their own text.
     */
    CARD_NUMBER_LENGTH_IS_INVALID(R.string.payment_cashier_addcard_cardno_length_error),
    CARD_NUMBER_IS_INVALID(R.string.payment_cashier_addcard_cardno_error_tip),
    CARD_NUMBER_IS_NOT_SUPPORT(R.string.payment_cashier_addcard_cardbrand_notsupport_error),

    // Card ExpiryDate
    CARD_EXPIRY_MONTH_SCOPE_LENGTH_IS_INVALID(R.string.payment_cashier_addcard_expiredate_error_tip),
    /**
     * All expiry failures share one tip except the expired case, which has its own message.
     */
    CARD_EXPIRY_YEAR_NO_LESS_THAN_CURRENT_YEAR(R.string.payment_cashier_addcard_expiredate_error_tip),
    CARD_EXPIRY_YEAR_LENGTH_IS_INVALID(R.string.payment_cashier_addcard_expiredate_error_tip),
    CARD_EXPIRY_DATE_IS_INVALID(R.string.payment_cashier_addcard_expiredate_expired_error),
    CARD_EXPIRY_DATE_IS_EXCEED_LIMIT(R.string.payment_cashier_addcard_expiredate_error_tip),

    // Card SecurityCode
    CARD_SECURITY_CODE_LEN_3_IS_INVALID(R.string.payment_cashier_addcard_validate_cvv),
    /**
     * Security codes have separate 3- and 4-digit messages, matching the two securityCodeLen
     * values used in CardTypeEnum.
     */
    CARD_SECURITY_CODE_LEN_4_IS_INVALID(R.string.payment_cashier_addcard_validate_cvv4),
    CARD_SECURITY_CODE_IS_INVALID(R.string.payment_cashier_addcard_cvv_error_tip),


    //HolderName
    CARD_HOLDER_FIRST_NAME_IS_INVALID(R.string.payment_cashier_addcard_cardholder_error_tip),
    /**
     * First and last name failures show the same text.
     */
    CARD_HOLDER_LAST_NAME_IS_INVALID(R.string.payment_cashier_addcard_cardholder_error_tip),

    // Tax id
    CARD_CPF_NUMBER_IS_INVALID(R.string.payment_cashier_addcard_validate_txt),
    CARD_CPF_NUMBER_LENGTH_IS_INVALID(R.string.payment_cashier_addcard_validate_txt),
    /**
     * All three tax-id failures resolve to the same message.
     */
    CARD_CPF_NUMBER_IS_BLANK(R.string.payment_cashier_addcard_validate_txt);


    /**
     * Holds -1 for SUCCESS, which is not a resource id, so callers must rule out SUCCESS before
     * looking up the string.
     */
    public int errorStrResId;

    UltronCardFieldValidationErrorTypeEnum(int errorStrResId) {
        this.errorStrResId = errorStrResId;
    }

    public int getErrorStrResId() {
        return errorStrResId;
    }
}
