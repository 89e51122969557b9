/*
 * Serializable flash sale block: start, end and server timestamps kept as strings, extra fields as
 * raw JSON, an optional label and the item list.
 */
package com.taobao.global.homepage.components.flashsale;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.homepage.model.bean.ComponentLabelV2;

import java.io.Serializable;
import java.util.List;

public class FlashSaleFieldsData implements Serializable {

    public String startTS;
    public String endTS;
    public String serverTS;
    public JSONObject fields;
    public ComponentLabelV2 label;
    public List<FlashSaleV2> data;

}
