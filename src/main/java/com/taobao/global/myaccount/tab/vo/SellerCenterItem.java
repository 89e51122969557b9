/*
 * Seller-center info whose getters choose the seller or buyer version of each icon and link from
 * the nested Data. When userSellerInfo is null, the boolean getters return false and the string
 * getters return an empty string, so callers never have to check for null.
 */
package com.taobao.global.myaccount.tab.vo;

import java.io.Serializable;

public class SellerCenterItem implements Serializable {

  public Data userSellerInfo;

  public boolean isSeller() {
    return userSellerInfo != null ? userSellerInfo.isSeller : false;
  }

  public String getNavIconUrl() {
    return userSellerInfo != null ? userSellerInfo.getNavIconUrl() : "";
  }

  public String getHeadIconUrl() {
    return userSellerInfo != null ? userSellerInfo.getHeadIconUrl() : "";
  }

  public String getLink() {
    return userSellerInfo != null ? userSellerInfo.getLink() : "";
  }

  public boolean isShowIcon() {
    return userSellerInfo != null ? userSellerInfo.isShowIcon() : false;
  }

  public boolean isShowShopInfo() {
    return userSellerInfo != null ? userSellerInfo.isShowShopInfo() : false;
  }

  public String getSellerId() {
    return userSellerInfo != null ? userSellerInfo.sellerId : "";
  }

  /**
   * Raw flags plus a seller and a buyer version of each icon and link; isSeller decides which
   * version the getters return.
   */
  public static class Data implements Serializable {

    public boolean isSeller;
    public String sellerId;
    public String navBuyerIcon;
    public String headSellerIcon;
    public String headBuyerIcon;
    public String navSellerIcon;
    public String buyerLink;
    public boolean showShopInfo;
    public String androidSellerLink;

    public String getNavIconUrl() {
      return isSeller ? navSellerIcon : navBuyerIcon;
    }

    public String getHeadIconUrl() {
      return isSeller ? headSellerIcon : headBuyerIcon;
    }

    /**
     * Sellers get androidSellerLink and all other users get buyerLink.
     */
    public String getLink() {
      return isSeller ? androidSellerLink : buyerLink;
    }

    /**
     * Buyers always show the icon; sellers show it only when showShopInfo is set. For example,
     * isSeller=true with showShopInfo=false gives false, while isSeller=false gives true whatever
     * showShopInfo holds.
     */
    public boolean isShowIcon() {
      return !isSeller || showShopInfo;
    }

    public boolean isShowShopInfo() {
      return showShopInfo;
    }
  }
}
