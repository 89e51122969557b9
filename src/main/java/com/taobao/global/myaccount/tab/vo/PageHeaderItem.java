/*
 * Page header body item holding background images, a settings icon link, the user's name, avatar
 * and title, and a list of entry shortcuts that can show a badge.
 */
package com.taobao.global.myaccount.tab.vo;

import java.io.Serializable;
import java.util.List;

public class PageHeaderItem extends BodyItem {

  public static final String TYPE = "pageHeader";

  public Data data;

  /**
   * Needs only a non-empty id and non-null data; setting, userInfo and entryItemList may each
   * still be null.
   */
  @Override
  public boolean isValid() {
    return super.isValid() && data != null;
  }

  public static class Data implements Serializable {
    public String backgroundHeaderImage;
    public SettingInfo setting;
    public UserInfo userInfo;
    public List<EntryItem> entryItemList;
    public String backgroundImage;
  }

  public static class SettingInfo implements Serializable {
    public String iconUrl;
    public String linkUrl;
  }

  public static class UserInfo implements Serializable {
    public String title;
    public String avatarUrl;
    public String name;
  }

  public static class EntryItem implements Serializable {
    public String linkUrl;
    public String key;
    public String title;
    public boolean showBadge;
    public String value;
  }
}
