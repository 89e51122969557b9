/*
 * Login bar given as raw JSON data, plus a template descriptor with name, version, url and id.
 */
package com.taobao.global.homepage.model.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class LoginbarBeanV2 implements Serializable {
    public JSONArray data;
    public DXTemplate template;
    public static class DXTemplate implements Serializable{
        public String name;
        public String version;
        public String url;
        public String id;
    }
}
