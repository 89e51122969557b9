/*
 * Wraps the save-card prompt: its title, the save and decline button texts, and a list of Item
 * entries. A null object becomes an empty one, and absent keys yield null from every getter. The
 * nested Item class wraps each list element in the same way.
 */
package com.alibaba.global.payment.sdk.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentSaveCardInfo implements Serializable {

    public JSONObject data;

    public PaymentSaveCardInfo(JSONObject json) {
        data = json;
        if (json == null) {
            data = new JSONObject();
        }
    }

    public String getTitle() {
        if (data.containsKey("title")) {
            return data.getString("title");
        }
        return null;
    }

    public String getSaveButtonText() {
        if (data.containsKey("saveButton")) {
            return data.getString("saveButton");
        }
        return null;
    }

    public String getNoButtonText() {
        if (data.containsKey("noButton")) {
            return data.getString("noButton");
        }
        return null;
    }

    /**
     * Reads the array stored under the key literally written in these calls. It returns null when
     * data lacks that key, and an empty list when the key's value is null.
     */
    public List<Item> getItemList() {
        if (data.containsKey("")) {
            List<Item> list = new ArrayList<>();
            JSONArray array = data.getJSONArray("");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    // A null array element still yields an Item, whose constructor swaps in an
                    // empty object so its getters return null.
                    list.add(new Item(array.getJSONObject(i)));
                }
            }

            return list;
        }
        return null;
    }

    /**
     * One entry of the save-card list with an icon URL, title and content. Each getter returns
     * null when its key is absent.
     */
    public static class Item implements Serializable {
        public JSONObject data;

        public Item(JSONObject json) {
            data = json;
            if (json == null) {
                data = new JSONObject();
            }
        }

        public String getIconUrl() {
            if (data.containsKey("iconUrl")) {
                return data.getString("iconUrl");
            }
            return null;
        }

        public String getTitle() {
            if (data.containsKey("title")) {
                return data.getString("title");
            }
            return null;
        }

        public String getContent() {
            if (data.containsKey("content")) {
                return data.getString("content");
            }
            return null;
        }
    }


}
