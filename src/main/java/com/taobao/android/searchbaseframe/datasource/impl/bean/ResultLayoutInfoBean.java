/*
 * Reads the layoutInfo json of a search result into one list of module keys per page area, plus a
 * tips string. Each list starts empty and parse only appends to it. A missing area or a null json
 * therefore leaves that list empty, never null.
 */
package com.taobao.android.searchbaseframe.datasource.impl.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Which modules of a result go where on the page: the header areas above the list and the list's
 * own header and footer rows.
 */
public class ResultLayoutInfoBean implements Serializable {

    public List<String> foldHeaders = new ArrayList<>();
    public List<String> halfStickyHeaders = new ArrayList<>();
    public List<String> stickyHeaders = new ArrayList<>();
    public List<String> listHeaders = new ArrayList<>();
    public List<String> listFooters = new ArrayList<>();
    public List<String> sceneHeaders = new ArrayList<>();
    public String tips;

    public static ResultLayoutInfoBean parse(JSONObject json) {
        ResultLayoutInfoBean bean = new ResultLayoutInfoBean();
        if (json == null) {
            return bean;
        }
        read(json.getJSONArray("foldHeaders"), bean.foldHeaders);
        read(json.getJSONArray("halfStickyHeaders"), bean.halfStickyHeaders);
        read(json.getJSONArray("stickyHeaders"), bean.stickyHeaders);
        read(json.getJSONArray("listHeaders"), bean.listHeaders);
        read(json.getJSONArray("listFooters"), bean.listFooters);
        read(json.getJSONArray("sceneHeaders"), bean.sceneHeaders);
        // tips stays null when the key is absent.
        bean.tips = json.getString("tips");
        return bean;
    }

    /**
     * Appends each non-null entry of array to into, in order, keeping duplicates; e.g. ["a", null,
     * "a"] gives [a, a]. A null array adds nothing.
     */
    private static void read(JSONArray array, List<String> into) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.size(); i++) {
            String key = array.getString(i);
            if (key != null) {
                into.add(key);
            }
        }
    }
}
