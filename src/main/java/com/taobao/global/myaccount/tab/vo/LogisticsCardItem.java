/*
 * Logistics card body item: a titled card holding a list of package entries, each with a location,
 * an event time and a link.
 */
package com.taobao.global.myaccount.tab.vo;

import java.io.Serializable;
import java.util.List;

public class LogisticsCardItem extends BodyItem {

  public Data data;

  /**
   * Rejected when the id is empty, data is null, or there are no logistics entries to show.
   */
  @Override
  public boolean isValid() {
    return super.isValid() && data != null && data.logisticItemList != null
        && data.logisticItemList.size() > 0;
  }

  public static class Data implements Serializable {
    public String title;
    public String key;
    public List<Item> logisticItemList;
  }

  public static class Item implements Serializable {
    public String linkUrl;
    public String key;
    public String title;
    public String description;
    public String packageLocation;
    public String eventTime;
    public String icon;
  }
}
