/*
 * Holds the billing address typed by the user, under JSON keys address1, address2, city, country,
 * zipCode and state; CreditCardUserInputData nests it as billingAddress.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BillingAddressUserInputData implements Serializable {
    //街道地址1
    @JSONField(name = "address1")
    public String address1;
    //街道地址2
    @JSONField(name = "address2")
    public String address2;
    //城市
    @JSONField(name = "city")
    public String city;
    //国家代码
    @JSONField(name = "country")
    public String country;
    //邮编
    @JSONField(name = "zipCode")
    public String zipCode;
    //州，如果国家是美国会有
    @JSONField(name = "state")
    public String state;
}
