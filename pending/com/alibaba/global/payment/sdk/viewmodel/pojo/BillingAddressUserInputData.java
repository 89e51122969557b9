package com.alibaba.global.payment.sdk.viewmodel.pojo;

import g.c.g.g.b_2;

import java.io.Serializable;

/**
 * All fields are free strings. state is expected only for the United States.
 */
public class BillingAddressUserInputData implements Serializable {
    //街道地址1
    @b_2(name = "address1")
    public String address1;
    //街道地址2
    @b_2(name = "address2")
    public String address2;
    //城市
    @b_2(name = "city")
    public String city;
    //国家代码
    @b_2(name = "country")
    public String country;
    //邮编
    @b_2(name = "zipCode")
    public String zipCode;
    //州，如果国家是美国会有
    @b_2(name = "state")
    public String state;
}
