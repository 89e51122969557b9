package com.alibaba.android.halo.global.trade.cart.impl;

import com.alibaba.global.halo.cart.impl.ItemShop;

import java.io.Serializable;
import java.util.List;

/**
 * One wishlist entry. It stores sellerId and sellerName directly and also holds an ItemShop, and
 * nothing here keeps the two consistent. wishlistItemId and itemId are separate ids.
 */
public class WishlistItem implements Serializable {
    public String wishlistItemId;
    public String itemId;
    public String title;
    public String sellerId;
    public String sellerName;
    public String img;
    public String promotedIcon;
    public String itemUrl;
    /**
     * Raw operation names. ItemOperate's constructor turns "wishlist", "delete" and "cart" into
     * flags and ignores any other value.
     */
    public List<String> operations;
    public ItemSku sku;
    /**
     * The ItemPrice object. Call its getPromotion for one display value, where the ratio wins over
     * the discount.
     */
    public ItemPrice price;
    public ItemShop shop;

    public String getImg() {
        return img;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public List<String> getOperations() {
        return operations;
    }

    public ItemPrice getPrice() {
        return price;
    }

    public String getPromotedIcon() {
        return promotedIcon;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public ItemShop getShop() {
        return shop;
    }

    public ItemSku getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getWishlistItemId() {
        return wishlistItemId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setOperations(List<String> operations) {
        this.operations = operations;
    }

    public void setPrice(ItemPrice price) {
        this.price = price;
    }

    public void setPromotedIcon(String promotedIcon) {
        this.promotedIcon = promotedIcon;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setShop(ItemShop shop) {
        this.shop = shop;
    }

    public void setSku(ItemSku sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWishlistItemId(String wishlistItemId) {
        this.wishlistItemId = wishlistItemId;
    }
}
