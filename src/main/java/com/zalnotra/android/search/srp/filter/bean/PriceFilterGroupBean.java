/*
 * Price-range filter group holding a min and max pair plus how to show its currency symbol.
 */
package com.zalnotra.android.search.srp.filter.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 价格filter
 */
public class PriceFilterGroupBean extends BaseFilterGroupBean{
    /**
     * value需要有两个数据，格式为：
     * ["12","13"]
     */
    public List<String> value;
    public int unfoldRow;

    public String currency;

    public boolean currencyOnRight;

    public String showMax;
    public String showMin;


    @Override
    public int getSelectedCount() {
        return value != null && value.size() == 2 &&
                (!TextUtils.isEmpty(value.get(0)) || !TextUtils.isEmpty(value.get(1))) ? 1 : 0;
    }

    /**
     * Returns "" unless the list has exactly two entries; the entry itself is returned as stored,
     * even if empty.
     */
    public String getSelectedMin() {
        return value == null ? "" : value.size() != 2 ? "" : value.get(0);
    }

    public String getSelectedMax() {
        return value == null ? "" : value.size() != 2 ? "" : value.get(1);
    }

    /**
     * Joins the two bounds with a dash, so 10 and 50 give "10-50".
     */
    public String getPriceParamString(int priceMin, int priceMax) {
        return priceMin + "-" + priceMax;
    }
}
