/*
 * Maps one supported card brand, an icon and a name, from JSON, with a helper that extracts brand
 * names from a list.
 */
package com.alibaba.global.payment.sdk.viewmodel.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardBrandItem implements Serializable {
    public static final long serialVersionUID = 6965377839471917550L;

    @JSONField(name = "icon")
    public String icon;
    @JSONField(name = "name")
    public String name;

    /**
     * Works like AddCardData.convertToSupportedItemList but on any list: it returns non-empty
     * names in order, or null when none qualify, and never an empty list.
     */
    public static ArrayList<String> convertToBrandStringList(List<CardBrandItem> list) {
        ArrayList<String> supportedList = null;
        if (list != null && !list.isEmpty()) {
            for (CardBrandItem cardBrandItem : list) {
                if (cardBrandItem != null && !TextUtils.isEmpty(cardBrandItem.name)) {
                    if (supportedList == null) {
                        supportedList = new ArrayList<>(list.size());
                    }
                    supportedList.add(cardBrandItem.name);
                }
            }
        }
        return supportedList;
    }
}
