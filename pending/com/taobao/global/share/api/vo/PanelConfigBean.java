package com.taobao.global.share.api.vo;

import com.taobao.global.share.api.ShareBannerInfo;

import app.common.json.annotation.JsonFieldName;

import java.io.Serializable;

/**
 * ShareConfigProcessor builds this object from the config response JSON.
 */
public class PanelConfigBean implements Serializable {
  @JsonFieldName(name = "shareActivityData")
  public ShareBannerInfo shareActivityData;

  @JsonFieldName(name = "bizCode")
  public String bizCode;

  public PanelConfigBean() {}
}
