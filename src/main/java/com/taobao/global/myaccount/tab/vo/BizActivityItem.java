/*
 * Business-activity body item: a background image plus a list of linked entries, each with an
 * icon, a title and a key.
 */
package com.taobao.global.myaccount.tab.vo;

import java.io.Serializable;
import java.util.List;

public class BizActivityItem extends BodyItem {

  public static final String TYPE = "businessActivity";

  public Data data;

  /**
   * Valid only when the base id is non-empty and at least one activity entry exists; a null or
   * empty list rejects the item.
   */
  @Override
  public boolean isValid() {
    return super.isValid() && data != null && data.activeItemList != null
        && data.activeItemList.size() > 0;
  }

  public static class Data implements Serializable {
    public String backgroundImage;
    public List<Item> activeItemList;
  }

  public static class Item implements Serializable {
    public String icon;
    public String title;
    public String key;
    public String linkUrl;
  }
}
