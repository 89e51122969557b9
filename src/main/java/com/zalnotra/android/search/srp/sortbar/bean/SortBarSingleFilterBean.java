/*
 * Single-choice filter shown on the sort bar, driven by the first of its options.
 */
package com.zalnotra.android.search.srp.sortbar.bean;

import android.text.TextUtils;

import com.zalnotra.android.search.srp.filter.bean.BaseFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;

import java.util.List;

/**
 * Sortbar 配置的单选Filter
 */
public class SortBarSingleFilterBean extends BaseFilterGroupBean{
    public String value;
    public String displayValue;
    public String name;
    public List<FilterItemKVBean> options;

    @Override
    public int getSelectedCount() {
        // Selected only when value is non-empty, whichever option it matches.
        return !TextUtils.isEmpty(this.value) ? 1 : 0;
    }

    /**
     * Uses the first option's title as the bar label; with null or no options it gives "".
     */
    public String getTitle(){
        if (options != null && !options.isEmpty()){
            return options.get(0).title;
        }else{
            return "";
        }
    }

    /**
     * True only when value equals the first option's value; for example, value "a" with options
     * ["a", "b"] is true and value "b" is false, even though getSelectedCount gives 1 for both.
     */
    public boolean isSelected(){
        if (options == null || options.isEmpty() || TextUtils.isEmpty(this.value)){
            return false;
        }
        return value.equals(options.get(0).value);
    }
}
