/*
 * Single-select filter group that is selected when its value is non-empty.
 */
package com.zalnotra.android.search.srp.filter.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 单选表
 */
public class SingleFilterGroupBean extends BaseFilterGroupBean{

    //单选
    public List<FilterItemKVBean> options;
    public String value;
    public int unfoldRow;

    @Override
    public int getSelectedCount() {
        // A null or empty value gives 0, so "" cannot mark a choice.
        return !TextUtils.isEmpty(value) ? 1 : 0;
    }
}
