/*
 * Serializable content of one tab: recommend flag, tracking id, tab and channel ids, and its
 * sections kept as a raw fastjson JSONArray.
 */
package com.taobao.global.mall.model.response;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class TabDataResponse implements Serializable {

    public boolean needLoadRecommand;

    public String spmAB;

    public int tabId;

    public String channelId;

    public JSONArray section;
}
