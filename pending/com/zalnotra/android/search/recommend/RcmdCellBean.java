/*
 * Holds one recommended item as plain public fields and exposes them through the cell accessors of
 * BaseCellBean, mostly by renaming, as in getName returning itemTitle and getLocation returning
 * itemRegion. Three price accessors are easy to mix up: getOriginalPrice returns itemPriceShow,
 * getPrice returns itemDiscountPriceShow and getDiscountPriceWithoutCurrency returns
 * itemDiscountPrice. Tracking strings, ids, utParams and most icon lists have no accessor here and
 * are reached only as public fields.
 */
package com.zalnotra.android.search.recommend;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.search.icon.bean.IconBean;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;

import java.util.ArrayList;
import java.util.List;

public class RcmdCellBean extends BaseCellBean {

  public String rn;

  public String itemImg;

  public String itemImgDimension;

  public String currency;

  public String itemPrice;

  public String clickTrackInfo;

  public String itemPriceShow;

  /**
   * Starts as an empty list, as do wfIcons, listIcons, typeIcons, midWfIcons and midListIcons.
   */
  public List<IconBean> titleIcons = new ArrayList<>();

  public String itemTitle;

  public String trackInfo;

  public String itemDiscount;

  public String itemDiscountPrice;

  public String itemSoldCnt;

  public String itemInstallment;

  public String itemDiscountPriceShow;

  public String categoryId;

  public String itemRegion;

  public String itemRatingScore;

  public String sellerId;

  public String itemUrl;

  public String itemId;

  public String skuId;

  public String itemReviews;

  public JSONObject utParams;

  public String shopId;

  public String brandId;

  public JSONObject utLogMap;

  public String itemLongImage;

  public boolean showCartBtn;

  /**
   * Unlike the other icon lists this one has no initial value, so getIcons returns null until it
   * is assigned.
   */
  public List<IconBean> icons;

  public String scm;

  public String pvid;

  public List<IconBean> wfIcons = new ArrayList<>();

  public List<IconBean> listIcons = new ArrayList<>();

  public List<IconBean> typeIcons = new ArrayList<>();

  public List<IconBean> midWfIcons = new ArrayList<>();

  public List<IconBean> midListIcons = new ArrayList<>();

  @Override
  public String getLocation() {
    return itemRegion;
  }

  @Override
  public List<IconBean> getIcons() {
    return icons;
  }

  @Override
  public String getName() {
    return itemTitle;
  }

  @Override
  public String getReview() {
    return itemReviews;
  }

  @Override
  public String getInstallment() {
    return itemInstallment;
  }

  /**
   * Returns the display string itemPriceShow, not the raw itemPrice.
   */
  @Override
  public String getOriginalPrice() {
    return itemPriceShow;
  }

  @Override
  public String getCurrency() {
    return currency;
  }

  @Override
  public String getImage() {
    return itemImg;
  }

  @Override
  public String getDiscount() {
    return itemDiscount;
  }

  @Override
  public String getItemUrl() {
    return itemUrl;
  }

  /**
   * The price shown is the discounted display string; the raw discounted value without currency
   * comes from getDiscountPriceWithoutCurrency.
   */
  @Override
  public String getPrice() {
    return itemDiscountPriceShow;
  }

  @Override
  public String getItemSoldCnt() {
    return itemSoldCnt;
  }

  @Override
  public String getDiscountPriceWithoutCurrency() {
    return itemDiscountPrice;
  }

  @Override
  public String getRatingScore() {
    return itemRatingScore;
  }

  @Override
  public String getItemImgDimension() {
    return itemImgDimension;
  }

  @Override
  public boolean isShowCartBtn() {
    return showCartBtn;
  }

  @Override
  public String getPvid() {
    return pvid;
  }

  @Override
  public String getScm() {
    return scm;
  }

  @Override
  public String getItemLongImage() {
    return itemLongImage;
  }

  /**
   * Only pvid and scm have setters; every other field is assigned directly.
   */
  public void setPvid(String pvid) {
    this.pvid = pvid;
  }

  public void setScm(String scm) {
    this.scm = scm;
  }
}
