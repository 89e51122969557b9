/*
 * Partial refresh payload: optional header fields for user details and counters, plus body updates
 * that each pair an item id with raw JSON data.
 */
package com.taobao.global.myaccount.tab.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateData implements Serializable {
  public Header header;
  /**
   * Starts as an empty list, so a newly built instance holds no updates rather than null.
   */
  public List<BodyUpdate> body = new ArrayList<>();

  public static class BodyUpdate implements Serializable {
    public String id;
    public JSONObject data;
  }

  public static class Header implements Serializable {
    public String userName;
    public String userTitle;
    public String avatarUrl;

    public String history;
    public String wishlist;
    public String followedStore;
    public String voucher;
    /**
     * Typed as a single EntryItem, not a list.
     */
    public PageHeaderItem.EntryItem entryItemList;
    public boolean followStoreBadge;
  }
}
