/*
 * Data holder for one recommended item cell. It has public string fields filled from outside,
 * fastjson objects for tracking parameters, and several icon lists. Several getters expose fields
 * under different names, so a caller asking for the name, location, image or display price reads a
 * differently named field. Only pvid and scm have setters; every other field is assigned directly.
 */
package com.zalnotra.android.search.recommend.utils;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.icon.bean.IconBean;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;

import java.util.ArrayList;
import java.util.List;

public class RcmdCellBean extends BaseCellBean {
    public String itemId;
    public String itemTitle;
    public String itemDiscount;
    public String itemInstallment;
    public String itemImg;
    public String itemLongImage;
    public String itemImgDimension;
    public String itemPrice;
    public String itemPriceShow;
    public String currency;
    public String itemUrl;
    public String itemRatingScore;
    public String itemReviews;
    public String itemSoldCnt;
    public String itemRegion;
    public String shopId;
    public String sellerId;
    public String itemDiscountPrice;
    public String itemDiscountPriceShow;
    public String brandId;
    public String categoryId;
    public String skuId;

    public boolean showCartBtn;
    public String clickTrackInfo;
    public JSONObject utParams;
    public JSONObject utLogMap;
    /**
     * Unlike the lists below, icons starts as null, and getIcons returns it unchanged.
     */
    public List<IconBean> icons;
    public String pvid;
    public String trackInfo;
    public String scm;
    public String rn;

    /**
     * 图标信息
     */
    public List<IconBean> titleIcons = new ArrayList<>();

    /**
     * These lists start empty, so readers see an empty list rather than null until the public
     * field is reassigned.
     */
    public List<IconBean> wfIcons = new ArrayList<>();

    public List<IconBean> listIcons = new ArrayList<>();

    public List<IconBean> typeIcons = new ArrayList<>();

    public List<IconBean> midWfIcons = new ArrayList<>();

    public List<IconBean> midListIcons = new ArrayList<>();


    public List<IconBean> getIcons() {
        return icons;
    }

    /**
     * The display name comes from itemTitle; there is no separate name field.
     */
    public String getName() {
        return itemTitle;
    }

    public String getLocation() {
        return itemRegion;
    }

    public String getImage() {
        return itemImg;
    }

    public String getItemImgDimension() {
        return itemImgDimension;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    /**
     * Returns the formatted discount price, itemDiscountPriceShow. The undiscounted display price
     * comes from getOriginalPrice instead.
     */
    public String getPrice() {
        return itemDiscountPriceShow;
    }

    /**
     * Returns the plain itemDiscountPrice field, as opposed to the itemDiscountPriceShow value
     * returned by getPrice.
     */
    public String getDiscountPriceWithoutCurrency() {
        return itemDiscountPrice;
    }

    public String getOriginalPrice() {
        return itemPriceShow;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDiscount() {
        return itemDiscount;
    }

    public String getRatingScore() {
        return itemRatingScore;
    }

    public String getReview() {
        return itemReviews;
    }

    public String getInstallment() {
        return itemInstallment;
    }

    public String getItemSoldCnt() {
        return itemSoldCnt;
    }

    public boolean isShowCartBtn() {
        return showCartBtn;
    }

    public String getItemLongImage() {
        return itemLongImage;
    }

    public String getPvid() {
        return pvid;
    }

    public String getScm() {
        return scm;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }
}
