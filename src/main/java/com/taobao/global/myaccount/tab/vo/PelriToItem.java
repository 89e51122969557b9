/*
 * Body item carrying a template descriptor (id, name, url, version) and a raw JSON payload to bind
 * to it.
 */
package com.taobao.global.myaccount.tab.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PelriToItem extends BodyItem {

  public static final String TYPE = "pelrito";

  public Data data;

  /**
   * Checks only the id, so data and its template may still be null on a valid item.
   */
  @Override
  public boolean isValid() {
    return super.isValid();
  }

  public static class Data implements Serializable {
    public Template dxTemplate;
    public JSONObject data;
  }

  public static class Template implements Serializable {
    public long id;
    public String name;
    public String url;
    public long version;
  }
}
