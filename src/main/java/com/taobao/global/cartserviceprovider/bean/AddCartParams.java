package com.taobao.global.cartserviceprovider.bean;

import java.io.Serializable;

/**
 * What an add-to-cart call sends: the items as a JSON array text (each {"itemId", "skuId",
 * "quantity", ...}), plus optional extra parameters (a JSON object text) and the page it comes
 * from.
 */
public class AddCartParams implements Serializable {

    public String items;

    public String extraParams;

    public String from;

    public AddCartParams(String items, String extraParams, String from) {
        this.items = items;
        this.extraParams = extraParams;
        this.from = from;
    }
}
