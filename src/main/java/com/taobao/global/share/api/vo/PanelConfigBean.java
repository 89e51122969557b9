/*
 * Serializable bean for panel settings. The JSONField names map the JSON keys shareActivityData
 * and bizCode onto the fields.
 */
package com.taobao.global.share.api.vo;

import com.taobao.global.share.api.ShareBannerInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PanelConfigBean implements Serializable {
  @JSONField(name = "shareActivityData")
  public ShareBannerInfo shareActivityData;

  @JSONField(name = "bizCode")
  public String bizCode;

  public PanelConfigBean() {}
}
