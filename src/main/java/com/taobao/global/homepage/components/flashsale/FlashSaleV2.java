/*
 * One serializable flash sale item. Prices, discount and the stock flag are all strings, and the
 * item carries a target URL plus exposure and click tracking parameters.
 */
package com.taobao.global.homepage.components.flashsale;

import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.ExposureBean;

import java.io.Serializable;

public class FlashSaleV2 implements Serializable {

    public String itemId;
    public String itemImg;
    public String itemTitle;
    public String itemPrice;
    public String currency;
    public String discountImg;
    public String itemDiscount;
    public String itemDiscountPrice;
    /**
     * A string, not a boolean, so readers must compare its text.
     */
    public String itemHaveStock;
    public ExposureBean exposureParam;
    public ClickBean clickParam;
    public String itemUrl;



}
