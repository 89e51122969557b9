/*
 * Wraps one cart line's JSON and builds checkbox, quantity and price views from its "checkbox",
 * "quantity" and "price" sub-objects at construction. These views share the sub-objects with this
 * item, so a change made through one of them, such as CartCheckBox.setChecked, is visible in data.
 * The other getters read top-level keys on each call. A missing string gives null, a missing flag
 * gives false, and a missing title line count gives 1.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class CartItem implements Serializable {
    public JSONObject data;

    public CartCheckBox mCartCheckBox;
    public CartQuantity mCartQuantity;
    public ItemPrice mItemPrice;

    /**
     * CartQuantity rejects a null object, so item JSON without "quantity" fails here with
     * IllegalArgumentException. A missing "checkbox" or "price" still constructs, because those
     * wrappers accept null.
     */
    public CartItem(JSONObject data) {
        if (data == null){
            throw new IllegalArgumentException();
        }
        this.data = data;
        mCartCheckBox = new CartCheckBox(this.data.getJSONObject("checkbox"));
        mCartQuantity = new CartQuantity(this.data.getJSONObject("quantity"));
        mItemPrice = new ItemPrice(this.data.getJSONObject("price"));
    }

    public ItemPrice getCartPrice(){
        return mItemPrice;
    }

    public CartCheckBox getCartCheckBox(){
        return mCartCheckBox;
    }

    public CartQuantity getCartQuantity(){
        return mCartQuantity;
    }

    public String getSellerId(){
        if (data.containsKey("sellerId")){
            return data.getString("sellerId");
        }
        return null;
    }

    public String getItemUrl(){
        if (data.containsKey("itemUrl")){
            return data.getString("itemUrl");
        }
        return null;
    }

    public String getSellerName(){
        if (data.containsKey("sellerName")){
            return data.getString("sellerName");
        }
        return null;
    }

    public Boolean isMultiBuyGroup(){
        if (data.containsKey("isMultiBuyGroup")){
            return data.getBoolean("isMultiBuyGroup");
        }
        return false;
    }

    public String getSku(){
        if (data.containsKey("sku")){
            return data.getString("sku");
        }
        return null;
    }

    public Boolean isValid(){
        if (data.containsKey("valid")){
            return data.getBoolean("valid");
        }
        return false;
    }

    public String getImage(){
        if (data.containsKey("img")){
            return data.getString("img");
        }
        return null;
    }

    public String getTitle(){
        if (data.containsKey("title")){
            return data.getString("title");
        }
        return null;
    }

    /**
     * Defaults to one line when "titleLines" is absent.
     */
    public int getTitleLines(){
        if (data.containsKey("titleLines")){
            return data.getInteger("titleLines");
        }
        return 1;
    }

    public String getTitleIcon(){
        if (data.containsKey("titleIcon")){
            return data.getString("titleIcon");
        }
        return null;
    }

    /**
     * Returns the raw array from the JSON. A missing key gives null, not an empty array.
     */
    public JSONArray getOperations(){
        if (data.containsKey("operations")){
            return data.getJSONArray("operations");
        }
        return null;
    }

    public String getBackgroundColor(){
        if (data.containsKey("bgColor")){
            return data.getString("bgColor");
        }
        return null;
    }
}
