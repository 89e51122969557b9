/*
 * A module entry pairing an id and key with raw fastjson fields.
 */
package com.taobao.global.myaccount.tab.entities;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TemplateEntity implements Serializable {
  public String id;
  public String key;
  public JSONObject fields;
}
