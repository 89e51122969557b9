/*
 * A mutable product bean with a getter and setter for each field. It holds the same data as
 * BaseProduct, but the picture field is named iconUrl, and the class neither extends that type nor
 * is Serializable.
 */
package com.alibaba.global.message.module.selectproducts.base;

public class MessageProduct {

    public String title;
    public String price;
    public String iconUrl;
    public String itemId;
    public String skuId;
    public String actionUrl;
    public String discountText;
    public String originalPrice;

    /**
     * The first argument is title, whereas BaseProduct's constructor begins with pic.
     */
    public MessageProduct(String title, String price, String iconUrl, String itemId, String skuId,
                          String actionUrl, String discountText, String originalPrice) {
        this.title = title;
        this.price = price;
        this.iconUrl = iconUrl;
        this.itemId = itemId;
        this.skuId = skuId;
        this.actionUrl = actionUrl;
        this.discountText = discountText;
        this.originalPrice = originalPrice;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getDiscountText() {
        return discountText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getTitle() {
        return title;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
