package com.alibaba.global.payment.sdk.viewmodel.pojo;

import android.text.TextUtils;

import g.c.g.g.b_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardBrandItem implements Serializable {
    public static final long serialVersionUID = 6965377839471917550L;

    @b_2(name = "icon")
    public String icon;
    @b_2(name = "name")
    public String name;

    /**
     * Returns null, not an empty list, for a null or empty list or when no item has a non-empty
     * name. Null items and empty names are skipped, and order and duplicates are kept.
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
