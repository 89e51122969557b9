package com.alibaba.global.payment.sdk.viewmodel.pojo;

import java.io.Serializable;

/**
 * Card信息验证类
 */
public class VerifyCardInfo implements Serializable {
    /**
     * 支付宝公钥
     * */
    public String rsaPublicKey;

    /**
     * clientId
     */
    public String clientId;

    /**
     * 暂存卡令牌服务器地址
     * */
    public String tokenServerUrl;

    /**
     * 用户输入的卡信息
     * */
    public CreditCardUserInputData inputData;
}
