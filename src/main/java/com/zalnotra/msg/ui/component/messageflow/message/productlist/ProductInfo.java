/*
 * Plain bean for one product inside a product-list card, holding an icon, an id, price text, a
 * title, and separate app and PC links. ProductListContent fills a list of these by parsing a JSON
 * array and matching each object's keys to these property names, so a key renamed in the JSON or
 * here leaves the matching field null.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productlist;

import java.io.Serializable;

/**
 * 商品卡片中的下行信息
 *
 */
public class ProductInfo implements Serializable {
    public String prodIconUrl;

    public String prodId;

    /**
     * The price is kept as display text, not as a number.
     */
    public String prodPriceStr;

    public String prodTitle;

    public String prodUrlForAPP;

    public String prodUrlForPC;

    public String getProdIconUrl() {
        return prodIconUrl;
    }

    public String getProdId() {
        return prodId;
    }

    public String getProdPriceStr() {
        return prodPriceStr;
    }

    public String getProdTitle() {
        return prodTitle;
    }

    public String getProdUrlForAPP() {
        return prodUrlForAPP;
    }

    public String getProdUrlForPC() {
        return prodUrlForPC;
    }

    public void setProdIconUrl(String prodIconUrl) {
        this.prodIconUrl = prodIconUrl;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdPriceStr(String prodPriceStr) {
        this.prodPriceStr = prodPriceStr;
    }

    public void setProdTitle(String prodTitle) {
        this.prodTitle = prodTitle;
    }

    public void setProdUrlForAPP(String prodUrlForAPP) {
        this.prodUrlForAPP = prodUrlForAPP;
    }

    public void setProdUrlForPC(String prodUrlForPC) {
        this.prodUrlForPC = prodUrlForPC;
    }
}
