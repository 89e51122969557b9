/*
 * Exposes a quantity selector's settings from a wrapped JSONObject: bounds, step, current and
 * actual quantity, options and display flags. Getters read the object live and fall back to
 * defaults when it is null or lacks the key: min, max, step and quantity default to 1,
 * actualQuantity to 0, and each flag to false. setQuantity writes back into the same object, so
 * later getQuantity calls, and any other holder of that object, see the new value.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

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

    public boolean autoOptions() {
        if (data != null && data.containsKey("autoOptions")) {
            // getBooleanValue returns a primitive, so a present key holding null also reads as
            // false.
            return data.getBooleanValue("autoOptions");
        }
        return false;
    }

    public int getActualQuantity() {
        if (data != null && data.containsKey("actualQuantity")) {
            return data.getIntValue("actualQuantity");
        }
        return 0;
    }

    /**
     * With both bound keys absent, min and max are both 1, allowing a single value.
     */
    public int getMax() {
        if (data != null && data.containsKey("max")) {
            return data.getIntValue("max");
        }
        return 1;
    }

    public int getMin() {
        if (data != null && data.containsKey("min")) {
            return data.getIntValue("min");
        }
        return 1;
    }

    /**
     * Builds a new list on each call, turning each array element into a string with getString; an
     * absent key returns null rather than an empty list.
     */
    public List<String> getOptions() {
        if (data != null && data.containsKey("options")) {
            List<String> options = new ArrayList<>();
            JSONArray optionArray = data.getJSONArray("options");
            for (int i = 0; i < optionArray.size(); i++) {
                options.add(optionArray.getString(i));
            }
            return options;
        }
        return null;
    }

    public int getQuantity() {
        if (data != null && data.containsKey("quantity")) {
            return data.getIntValue("quantity");
        }
        return 1;
    }

    public String getQuantityPrefix() {
        if (data != null && data.containsKey("qtyPrefix")) {
            return data.getString("qtyPrefix");
        }
        return null;
    }

    public int getStep() {
        if (data != null && data.containsKey("step")) {
            return data.getIntValue("step");
        }
        return 1;
    }

    public boolean isEditable() {
        if (data != null && data.containsKey("editable")) {
            return data.getBooleanValue("editable");
        }
        return false;
    }

    /**
     * Stores the value into the shared data object as given, so getQuantity returns it afterward.
     */
    public void setQuantity(int quantity) {
        data.put("quantity", quantity);
    }

    public boolean showOptions() {
        if (data != null && data.containsKey("showOptions")) {
            return data.getBooleanValue("showOptions");
        }
        return false;
    }

}
