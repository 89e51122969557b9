/*
 * Groups page-wide detail data: seller and SKU ids, a wish-list link, the navigation bar, currency
 * formatting and a raw Gson JsonObject of tracking data.
 */
package com.alibaba.global.detail.components.data;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class GlobalModel implements Serializable {

    public String sellerId;
    public String skuId;
    public String wishListUrl;
    public NavigationBarModel navigationBar;
    public CurrencyModel currency;
    public JsonObject userTrack;

}
