/*
 * Serializable holder of public string fields for a share-panel banner, placed on the panel config
 * by ShareRequest.setBanner.
 */
package com.taobao.global.share.api;

import java.io.Serializable;

public class ShareBannerInfo implements Serializable {
    public String activityId;
    public String activityName;
    public String title;
    public String subTitle;
    public String icon;
    public String backImg;
    public String actionUrl;
}
