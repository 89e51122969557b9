/*
 * Reads a manager action's button name and label from a non-null JSON object. It classifies the
 * action by comparing the "btn" value with the delete and wishlist constants.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * the baseline manager operation
 * now support wishlist and delete action operation
 */
public class CartManagerOperations implements Serializable {
    public JSONObject data;

    public CartManagerOperations(JSONObject data) {
        if (data == null){
            throw new IllegalArgumentException();
        }
        this.data = data;
    }

    public String getBtn(){
        if (data.containsKey("btn")){
            return data.getString("btn");
        }
        return null;
    }

    public String getText(){
        if (data.containsKey("text")){
            return data.getString("text");
        }
        return null;
    }

    // the btn fields action
    public static final String ACTION_DELETE = "delete";
    /**
     * Calling equals on the constant means a missing "btn" (null) returns false instead of
     * throwing. Any btn value other than the two constants makes both checks false.
     */
    public Boolean isDeleteAction(){
        return ACTION_DELETE.equals(getBtn());
    }

    public static final String ACTION_WISHLIST = "wishlist";
    public boolean isWishlistAction() {
        return ACTION_WISHLIST.equals(getBtn());
    }
}
