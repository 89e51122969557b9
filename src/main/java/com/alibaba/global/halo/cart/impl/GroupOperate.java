/*
 * Reads a group action's name from "btn" and its label from "text", and accepts a null JSON
 * object. It classifies the action as delete or wishlist by comparing the name with the constants.
 * A null object or a missing key makes both checks false.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class GroupOperate implements Serializable {
    public JSONObject data;

    public GroupOperate(JSONObject data) {
        this.data = data;
    }

    public String getActionName() {
        if (data != null && data.containsKey("btn")) {
            return data.getString("btn");
        }
        return null;
    }

    public String getActionText() {
        if (data != null && data.containsKey("text")) {
            return data.getString("text");
        }
        return null;
    }

    // the btn fields action
    public static final String ACTION_DELETE = "delete";

    public boolean isDeleteAction() {
        return ACTION_DELETE.equals(getActionName());
    }

    public static final String ACTION_WISHLIST = "wishlist";

    public boolean isWishlistAction() {
        return ACTION_WISHLIST.equals(getActionName());
    }
}
