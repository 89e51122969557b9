/*
 * Wraps a JSONObject describing a group operation and classifies it by its "btn" value.
 * getActionName reads that value, and the two is-methods compare it against the constants, so a
 * null object or missing key makes both return false.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class GroupOperate implements Serializable {
    /**
     * Values of "btn" that isWishlistAction and isDeleteAction recognize.
     */
    public static final String ACTION_WISHLIST = "wishlist";
    public static final String ACTION_DELETE   = "delete";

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

    public boolean isDeleteAction() {
        // Calling equals on the constant means a null action name gives false instead of throwing.
        return ACTION_DELETE.equals(getActionName());
    }

    public boolean isWishlistAction() {
        return ACTION_WISHLIST.equals(getActionName());
    }
}
