/*
 * Wraps a group operation's JSON and classifies it by its "btn" value against the two action
 * constants.
 */
package com.alibaba.global.halo.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class GroupOperate implements Serializable {

    public static final String ACTION_WISHLIST = "wishlist";
    public static final String ACTION_DELETE = "delete";

    public JSONObject data;

    public GroupOperate(JSONObject data) {
        this.data = data;
    }

    public String getActionName() {
        return data != null && data.containsKey("btn") ? data.getString("btn") : null;
    }

    public String getActionText() {
        return data != null && data.containsKey("text") ? data.getString("text") : null;
    }

    /**
     * Comparing from the constant's side means a missing "btn" (a null name) gives false rather
     * than throwing.
     */
    public boolean isDeleteAction() {
        return ACTION_DELETE.equals(getActionName());
    }

    public boolean isWishlistAction() {
        return ACTION_WISHLIST.equals(getActionName());
    }
}
