/*
 * Keeps a looked-up brand and icon together with the prefix and full number they belong to, for
 * comparison with later input.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import java.io.Serializable;

public class CardBinInfoData implements Serializable {
    /**
     * 卡的品牌，例如VISA，MasterCard等，根据国家不同略有不同
     */
    public String cardBrand;
    /**
     * 卡品牌的icon，为了兼容下国内也可以为空
     */
    public String cardBrandIcon;
    /**
     * 6位前缀，在用户卡号发生改变的时候需要重新去查询
     */
    public String cardBinSixPrefix;
    /**
     * 用户信息卡号，用来在验证是否卡号发生变化
     */
    public String fullCardNumber;
}
