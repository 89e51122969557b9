/*
 * Data for one shop cell: name, logo, ids, url, level type and degree strings, icon lists, a visit
 * button text and a list of auction item entries.
 */
package com.zalnotra.android.search.srp.cell.shop;

import com.zalnotra.android.search.icon.bean.IconBean;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCellBean extends BaseCellBean {
    public String name;
    public String logo;
    public String shopId;
    public String shopUrl;
    public String levelType;
    public String levelDegree;
    public String rn;
    /**
     * Null by default, unlike the four icon lists below, which start empty.
     */
    public List<IconBean> icons;

    public List<IconBean> titleIcons = new ArrayList<>();
    public List<IconBean> wfIcons = new ArrayList<>();
    public List<IconBean> listIcons = new ArrayList<>();
    public List<IconBean> typeIcons = new ArrayList<>();
    public List<auctionItems> auctions;
    public String visitBtnText;

    /**
     * Each entry holds an item id, url, display price and image; it is Serializable, so it can be
     * written by Java serialization.
     */
    public static class auctionItems implements Serializable{
        public String itemId;
        public String productUrl;
        public String priceShow;
        public String image;
    }
}
