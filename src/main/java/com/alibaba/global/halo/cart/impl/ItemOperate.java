/*
 * Turns a JSON array of operation names into three support flags once, in the constructor, and the
 * getters return those flags afterward. The flags are not recomputed, so later edits to data are
 * not reflected.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class ItemOperate implements Serializable {
    public JSONArray data;
    public ItemOperate(JSONArray data) {
        this.data = data;
        extractSupportOperates();
    }

    public boolean supportAddCart = false;
    public boolean supportDelete = false;
    public boolean supportWishlist = false;

    /**
     * Each element is checked against every name, so duplicates are harmless and unknown names are
     * ignored. For example, ["cart","wishlist"] sets supportAddCart and supportWishlist and leaves
     * supportDelete false.
     */
    private void extractSupportOperates() {
        if (data == null){
            return;
        }
        for (int x = 0; x < data.size(); x++){
            String type = data.getString(x);
            if ("wishlist".equals(type)){
                supportWishlist = true;
            }
            if ("delete".equals(type)){
                supportDelete = true;
            }
            if ("cart".equals(type)){
                supportAddCart = true;
            }
        }
    }

    public boolean supportAddCart(){
        return supportAddCart;
    }

    public boolean supportDelete(){
        return supportDelete;
    }

    public boolean supportWishlist(){
        return supportWishlist;
    }

    public static final String ACTION_WISHLIST = "wishlist";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_CART = "cart";
}
