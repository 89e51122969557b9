/*
 * Backs a quantity picker with an item's JSON. quantity, step, max and min each default to 1 when
 * absent, the flags default to false and actualQuantity defaults to 0. getOptions copies the
 * "options" array as strings, and setQuantity writes the chosen amount back into the same JSON
 * object, so code holding that object sees the change.
 */
package com.alibaba.global.halo.buy.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemQuantity implements Serializable {

    public JSONObject data;

    public ItemQuantity(JSONObject data) {
        this.data = data;
    }

    public int getQuantity() {
        // getIntValue yields a primitive, so a key that is present with a null value reads as 0,
        // not as the default 1.
        return data != null && data.containsKey("quantity") ? data.getIntValue("quantity") : 1;
    }

    public int getStep() {
        return data != null && data.containsKey("step") ? data.getIntValue("step") : 1;
    }

    public int getMax() {
        return data != null && data.containsKey("max") ? data.getIntValue("max") : 1;
    }

    public int getMin() {
        return data != null && data.containsKey("min") ? data.getIntValue("min") : 1;
    }

    public List<String> getOptions() {
        // Gives null when the key is missing and an empty list for an empty array; each element is
        // converted with getString.
        List<String> options = null;
        if (data == null || !data.containsKey("options")) {
            return null;
        }
        options = new ArrayList<>();
        JSONArray array = data.getJSONArray("options");
        for (int i = 0; i < array.size(); i++) {
            options.add(array.getString(i));
        }
        return options;
    }

    public int getActualQuantity() {
        return data != null && data.containsKey("actualQuantity") ? data.getIntValue("actualQuantity") : 0;
    }

    public boolean autoOptions() {
        return data != null && data.containsKey("autoOptions") ? data.getBooleanValue("autoOptions") : false;
    }

    public boolean isEditable() {
        return data != null && data.containsKey("editable") ? data.getBooleanValue("editable") : false;
    }

    /**
     * Needs non-null data; the int is stored boxed under "quantity".
     */
    public void setQuantity(int quantity) {
        data.put("quantity", quantity);
    }

    public String getQuantityPrefix() {
        return data != null && data.containsKey("qtyPrefix") ? data.getString("qtyPrefix") : null;
    }

    public boolean showOptions() {
        return data != null && data.containsKey("showOptions") ? data.getBooleanValue("showOptions") : false;
    }

}
