package com.taobao.android.searchbaseframe.datasource.impl.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tab of a result page: its text or images, and the parameters a search on it adds. A tab with
 * a url shows that web page instead of a native list.
 */
public class TabBean implements Serializable {

    public String showText;
    public String showType;
    public String bizName;
    public String type;
    public String url;
    public String param;
    public String normalImage;
    public String activeImage;
    /** Image of a tab drawn from a template, and the size of its icon (0: unset). */
    public String templateImage;
    public int imageWidth;
    public int imageHeight;
    /** Colour of the tab's text, e.g. "#FA6400". */
    public String textColor;
    public boolean isSelected;
    public Map<String, String> params = new HashMap<>();

    /** The tabs listed under "tabs" in a tab mod; null when there is no mod. */
    public static List<TabBean> parseBean(JSONObject mod) {
        if (mod == null) {
            return null;
        }
        List<TabBean> tabs = new ArrayList<>();
        com.alibaba.fastjson.JSONArray array = mod.getJSONArray("tabs");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject json = array.getJSONObject(i);
                if (json != null) {
                    tabs.add(parseTab(json));
                }
            }
        }
        return tabs;
    }

    private static TabBean parseTab(JSONObject json) {
        TabBean bean = new TabBean();
        bean.showText = json.getString("showText");
        bean.showType = json.getString("showType");
        bean.bizName = json.getString("bizName");
        bean.type = json.getString("type");
        bean.url = json.getString("url");
        bean.param = json.getString("param");
        bean.normalImage = json.getString("normalImage");
        bean.activeImage = json.getString("activeImage");
        bean.templateImage = json.getString("templateImage");
        bean.imageWidth = json.getIntValue("imageWidth");
        bean.imageHeight = json.getIntValue("imageHeight");
        bean.textColor = json.getString("textColor");
        bean.isSelected = json.getBooleanValue("isSelected");
        JSONObject params = json.getJSONObject("params");
        if (params != null) {
            for (String key : params.keySet()) {
                bean.params.put(key, params.getString(key));
            }
        }
        return bean;
    }

    /** One selected tab with no parameters: a page without tabs. */
    public static List<TabBean> createDefaultTabs() {
        List<TabBean> tabs = new ArrayList<>();
        TabBean tab = new TabBean();
        tab.isSelected = true;
        tabs.add(tab);
        return tabs;
    }
}
