/*
 * Reads a quantity selector's current value, bounds, step and display flags from a JSON object.
 * When a key is missing, the numeric getters return defaults: 1 for the quantity and 0 for min,
 * max and step. The Boolean flags return null.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class CartQuantity implements Serializable {
    public JSONObject data;

    /**
     * Leaves data null, so data must be assigned before any getter is called.
     */
    public CartQuantity() {

    }

    public CartQuantity(JSONObject data) {
        if (data == null){
            throw new IllegalArgumentException();
        }
        this.data = data;
    }

    /**
     * Default returned by getQuantity when "quantity" is absent.
     */
    public static final int NORMAL_QUANTITY = 1;

    public int getQuantity(){
        return data.containsKey("quantity") ? data.getInteger("quantity") : NORMAL_QUANTITY;
    }

    public int getMin(){
        return data.containsKey("min") ? data.getInteger("min") : 0;
    }

    public int getMax(){
        return data.containsKey("max") ? data.getInteger("max") : 0;
    }

    public int getStep(){
        return data.containsKey("step") ? data.getInteger("step") : 0;
    }

    public Boolean isEditable(){
        return data.containsKey("editable") ? data.getBoolean("editable") : null;
    }

    public Boolean showIncrDecr(){
        return data.containsKey("showIncrDecr") ? data.getBoolean("showIncrDecr") : null;
    }

    public Boolean isAutoOptions(){
        return data.containsKey("autoOptions") ? data.getBoolean("autoOptions") : null;
    }

    public Boolean showOptions(){
        return data.containsKey("showOptions") ? data.getBoolean("showOptions") : null;
    }
}
