package com.taobao.android.searchbaseframe.nx3.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The data of one template-drawn item: its template type and model.
 */
public class WeexBean implements Serializable {

    public String type;
    public String pageType;
    public JSONObject model;
}
