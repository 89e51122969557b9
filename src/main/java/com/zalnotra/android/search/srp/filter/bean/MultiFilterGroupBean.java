/*
 * Multi-select filter group whose selected count is the number of chosen values.
 */
package com.zalnotra.android.search.srp.filter.bean;

import java.util.List;

/**
 * 多选表
 */
public class MultiFilterGroupBean extends BaseFilterGroupBean{

    //多选
    public List<FilterItemKVBean> options;
    public List<String> value;
    public int unfoldRow;

    @Override
    public int getSelectedCount(){
        if (value == null){
            return 0;
        }
        return value.size();
    }
}
