package com.zalnotra.android.search.srp.filter.bean;

import java.util.List;

/**
 * The grouped size filter: a size system per tab; the value is the size chosen.
 */
public class SizeFilterContainerBean extends BaseFilterGroupBean {

    public List<SizeFilterBean> options;
    public List<String> value;
    public int unfoldRow;

    @Override
    public int getSelectedCount() {
        return value == null ? 0 : value.size();
    }
}
