/*
 * Service body item: an icon, a title, a target url and a flag saying whether login is required.
 */
package com.taobao.global.myaccount.tab.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class ServiceItem extends BodyItem {

  public static final String TYPE = "service";

  public Data data;

  /**
   * A missing or empty title makes the item invalid even when the id is set.
   */
  @Override
  public boolean isValid() {
    return super.isValid() && data != null && !TextUtils.isEmpty(data.title);
  }

  public static class Data implements Serializable {
    public String iconUrl;
    public String title;
    public String url;
    public boolean needLogin;
  }
}
