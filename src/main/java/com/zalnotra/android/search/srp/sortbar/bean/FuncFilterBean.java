package com.zalnotra.android.search.srp.sortbar.bean;

import com.zalnotra.android.search.srp.filter.bean.BaseFilterGroupBean;
import com.zalnotra.android.search.srp.filter.bean.FilterItemKVBean;

import java.util.List;

/**
 * A filter the sort bar offers as a drop list: its options, the value chosen and the text shown.
 */
public class FuncFilterBean extends BaseFilterGroupBean {

    public List<FilterItemKVBean> options;
    public String value;
    public String displayValue;

    @Override
    public int getSelectedCount() {
        return value == null || value.isEmpty() ? 0 : 1;
    }
}
