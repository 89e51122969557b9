package com.alibaba.android.halo.global.trade.cart.impl;

import com.alibaba.global.halo.cart.impl.BizIcon;
import com.alibaba.global.halo.cart.impl.ProfitTag;

import java.io.Serializable;
import java.util.List;

/**
 * Cart line payload. Lists and nested objects are public and default to null, and getters return
 * them directly, so changes made through a returned list alter this item.
 */
public class CartItem implements Serializable {
    public Presale activity;

    public List<BizIcon> bizIcons;

    public List<ProfitTag> buyLimitTags;

    public String cartItemId;

    public long createTime;

    public List<ProfitTag> ctags;

    public List<ProfitTag> dtags;

    public String img;

    /**
     * The is-prefixed field name makes its accessors isIsGift and setIsGift. Renaming them changes
     * the bean property name seen by reflection-based mapping.
     */
    public boolean isGift;

    public boolean isMultiBuyGroup;

    public String itemId;

    public String itemUrl;

    public List<String> operations;

    public ItemPrice price;

    public CartQuantity quantity;

    public boolean restriction;

    public String sellerId;

    public String sellerName;

    public ItemSku sku;

    public ProfitTag stockTip;

    public String title;

    public String titleIcon;

    /**
     * Defaults to false, so an item counts as invalid until this is set.
     */
    public boolean valid;

    /**
     * White background unless a value is assigned over this default.
     */
    public String bgColor = "#ffffff";

    /**
     * Titles show two lines unless a value is assigned over this default.
     */
    public int titleLines = 2;

    public CartCheckBox checkbox;

    /**
     * These three invalid fields are plain text, with no link to valid enforced here.
     */
    public String invalidErrorCode;

    public String invalidReason;

    public String invalidTip;

    public String promotedIcon;

    public Presale getActivity() {
        return activity;
    }

    public String getBgColor() {
        return bgColor;
    }

    public List<BizIcon> getBizIcons() {
        return bizIcons;
    }

    public List<ProfitTag> getBuyLimitTags() {
        return buyLimitTags;
    }

    public String getCartItemId() {
        return cartItemId;
    }

    public CartCheckBox getCheckbox() {
        return checkbox;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<ProfitTag> getCtags() {
        return ctags;
    }

    public List<ProfitTag> getDtags() {
        return dtags;
    }

    public String getImg() {
        return img;
    }

    public String getInvalidErrorCode() {
        return invalidErrorCode;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public String getInvalidTip() {
        return invalidTip;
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

    public CartQuantity getQuantity() {
        return quantity;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public ItemSku getSku() {
        return sku;
    }

    public ProfitTag getStockTip() {
        return stockTip;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public int getTitleLines() {
        return titleLines;
    }

    public boolean isIsGift() {
        return isGift;
    }

    public boolean isIsMultiBuyGroup() {
        return isMultiBuyGroup;
    }

    public boolean isRestriction() {
        return restriction;
    }

    public boolean isValid() {
        return valid;
    }

    public void setActivity(Presale activity) {
        this.activity = activity;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBizIcons(List<BizIcon> bizIcons) {
        this.bizIcons = bizIcons;
    }

    public void setBuyLimitTags(List<ProfitTag> buyLimitTags) {
        this.buyLimitTags = buyLimitTags;
    }

    public void setCartItemId(String cartItemId) {
        this.cartItemId = cartItemId;
    }

    public void setCheckbox(CartCheckBox checkbox) {
        this.checkbox = checkbox;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCtags(List<ProfitTag> ctags) {
        this.ctags = ctags;
    }

    public void setDtags(List<ProfitTag> dtags) {
        this.dtags = dtags;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInvalidErrorCode(String invalidErrorCode) {
        this.invalidErrorCode = invalidErrorCode;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public void setInvalidTip(String invalidTip) {
        this.invalidTip = invalidTip;
    }

    public void setIsGift(boolean isGift) {
        this.isGift = isGift;
    }

    public void setIsMultiBuyGroup(boolean isMultiBuyGroup) {
        this.isMultiBuyGroup = isMultiBuyGroup;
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

    public void setQuantity(CartQuantity quantity) {
        this.quantity = quantity;
    }

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSku(ItemSku sku) {
        this.sku = sku;
    }

    public void setStockTip(ProfitTag stockTip) {
        this.stockTip = stockTip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public void setTitleLines(int titleLines) {
        this.titleLines = titleLines;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
