/*
 * Collects the card details the user entered: name, expiry, number, CVV, billing address, brand
 * and card type. It serves as the body of the BIN lookup request and as VerifyCardInfo's input
 * data.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CreditCardUserInputData implements Serializable {
    //暂存卡的令牌，非所有渠道需要
    @JSONField(name = "persistentCardToken")
    public String persistentCardToken;
    //临时绑卡的持卡人的名字，所有渠道需要
    @JSONField(name = "firstName")
    public String firstName;
    //临时绑卡持卡人的姓，所有渠道需要
    @JSONField(name = "lastName")
    public String lastName;
    //卡号过期的年， YYYY，所有渠道需要
    @JSONField(name = "expiryYear")
    public String expiryYear;
    //卡的过期月， MM，所有渠道需要
    @JSONField(name = "expiryMonth")
    public String expiryMonth;
    /**
     * cardNo and cvv2 are plain strings, written as entered whenever this object is serialized to
     * JSON.
     */
    @JSONField(name = "cardNo")
    public String cardNo;
    @JSONField(name = "cvv2")
    public String cvv2;
    @JSONField(name = "billingAddress")
    public BillingAddressUserInputData billingAddress;
    //当 cardType 为 “credit” 时，需要填充此字段
    @JSONField(name = "cardBrand")
    public String cardBrand;

    @JSONField(name = "cardType")
    public String cardType;
}
