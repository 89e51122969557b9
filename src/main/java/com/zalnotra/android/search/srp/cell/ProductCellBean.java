/*
 * Data for one product cell in a result list: identifiers, price and display strings, images,
 * seller data, tracking fields and several icon lists. The eight named icon lists start empty,
 * while icons starts null. Getters exist for only part of the fields; the rest are read as public
 * fields.
 */
package com.zalnotra.android.search.srp.cell;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.icon.bean.IconBean;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;

import java.util.ArrayList;
import java.util.List;

public class ProductCellBean extends BaseCellBean {
    public String skuId;
    /**
     * A numeric id held as a long, separate from the string itemId, skuId and sku fields.
     */
    public long nid;
    public String brandId;
    public String brandName;
    public List<IconBean> titleIcons = new ArrayList<>();
    public List<IconBean> wfIcons = new ArrayList<>();
    public List<IconBean> listIcons = new ArrayList<>();
    public List<IconBean> typeIcons = new ArrayList<>();
    public List<IconBean> prefixPriceIcons = new ArrayList<>();
    public List<IconBean> suffixPriceIcons = new ArrayList<>();
    public List<IconBean> locationIcons = new ArrayList<>();
    public List<IconBean> propertyIcons = new ArrayList<>();
    /**
     * Unlike the lists above it has no initializer, so getIcons returns null until it is assigned.
     */
    public List<IconBean> icons;

    /**
     * Both the display forms and price and originalPrice are plain strings; only price and
     * originalPrice have getters.
     */
    public String priceShow;
    public String originalPriceShow;
    public String price;
    public String originalPrice;
    public String installment;
    public String discount;
    public String image;
    public String itemImgDimension;
    public String itemLongImage;
    public String name;
    public String review;
    public String currency;
    /**
     * Defaults to false when never set.
     */
    public boolean currencyOnRight;
    public String itemSoldCntShow;
    public String location;
    public String freeShipping;
    public String itemId;
    public String ratingScore;
    public String sellerId;
    public String sellerName;
    public String sku;
    public String productUrl;
    public String rn;
    /**
     * A fastjson object, null unless assigned.
     */
    public JSONObject utLogMap;
    public String clickTrace;
    /**
     * Defaults to 0 when never set.
     */
    public int restrictedAge;

    public String getCurrency() {
        return currency;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFreeShipping() {
        return freeShipping;
    }

    /**
     * May return null; see the field.
     */
    public List<IconBean> getIcons() {
        return icons;
    }

    public String getImage() {
        return image;
    }

    public String getInstallment() {
        return installment;
    }

    public String getItemImgDimension() {
        return itemImgDimension;
    }

    public String getItemLongImage() {
        return itemLongImage;
    }

    public String getItemSoldCntShow() {
        return itemSoldCntShow;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public long getNid() {
        return nid;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getRatingScore() {
        return ratingScore;
    }

    public int getRestrictedAge() {
        return restrictedAge;
    }

    public String getReview() {
        return review;
    }
}
