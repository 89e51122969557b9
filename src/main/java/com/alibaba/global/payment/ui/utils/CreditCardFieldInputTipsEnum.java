/*
 * Ties three card-entry fields (number, holder name and expiry date) to the string resource shown
 * as an inline tip while the user types in that field.
 */
package com.alibaba.global.payment.ui.utils;

import com.taobao.tmoversea.android.R;

/**
 * @Desc 键盘键入过程中在输入区域的tip
 */
public enum CreditCardFieldInputTipsEnum {
    /**
     * Uses the same string as the card-number length error in
     * UltronCardFieldValidationErrorTypeEnum.
     */
    CARD_NUMBER_INPUT_TIPS(R.string.payment_cashier_addcard_cardno_length_error),
    CARD_HOLDER_NAME_INPUT_TIPS(R.string.payment_cashier_addcard_cardholder_error_tip),
    CARD_EXPIRE_DATE_INPUT_TIPS(R.string.payment_cashier_addcard_expiredate_error_tip);

    public int tipsStrResId;

    CreditCardFieldInputTipsEnum(int tipsStrResId) {
        this.tipsStrResId = tipsStrResId;
    }

    public int getTipsStrResId() {
        return tipsStrResId;
    }
}
