/*
 * Keeps the card form's entered values, the focused field, the save-card checkbox and the detected
 * brand as one Serializable object.
 */
package com.alibaba.global.payment.sdk.viewmodel.cache;

import com.alibaba.global.payment.ui.utils.CardTypeEnum;

import java.io.Serializable;

/**
 *
 * 持久化保存的关于信用卡的数据缓存
 *
 */
public class CreditCardLocalCachedData implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored copies readable across builds; changing it makes older
     * copies fail to deserialize.
     */
    public static final long serialVersionUID = -8790758314230964730L;
    //记录是否选中
    public boolean isSaveCardChecked;
    //记录Focus的类型
    public CardFocusKey cardFocusKey;
    //记录输入的cardNo
    public String cardNo;
    //记录当前输入的cvv
    public String cvv2;
    //记录用户输入有效月年
    public String expireDate;
    //记录持卡人姓名
    public String cardHolderName;

    //识别出来的信用卡的Brand
    public CardTypeEnum cardBrand;

    public enum CardFocusKey {
        NO,
        CVV,
        NAME,
        EXPIRE_DATE;

        CardFocusKey() {
        }
    }
}
