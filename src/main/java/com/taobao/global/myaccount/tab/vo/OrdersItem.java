/*
 * Orders body item: a title, main and secondary lists of linked modules with icon and value, and
 * an optional right-side action button.
 */
package com.taobao.global.myaccount.tab.vo;

import java.io.Serializable;
import java.util.List;

public class OrdersItem extends BodyItem {

  public static final String TYPE = "order";

  public Data data;

  /**
   * Only the main module list must be non-empty; the secondary list and rightButton may be null on
   * a valid item.
   */
  @Override
  public boolean isValid() {
    return super.isValid() && data != null && data.orderModuleItemList != null
        && data.orderModuleItemList.size() > 0;
  }

  public static class Data implements Serializable {
    public List<Module> orderModuleItemList;
    public List<Module> orderSubModuleItemList;
    public String title;
    public Action rightButton;
  }

  public static class Module implements Serializable {
    public String linkUrl;
    public String key;
    public String title;
    public String value;
    public String icon;
  }

  /**
   * Right-side button; its color travels as a string alongside its link, title and key.
   */
  public static class Action implements Serializable {
    public String linkUrl;
    public String title;
    public String color;
    public String key;
  }
}
