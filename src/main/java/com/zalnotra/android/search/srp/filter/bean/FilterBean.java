/*
 * Data model for the filter page: filter groups, function groups and an optional sort-bar single
 * filter. Only the filter groups feed the selected-count total.
 */
package com.zalnotra.android.search.srp.filter.bean;

import com.zalnotra.android.search.srp.sortbar.bean.SortBarSingleFilterBean;
import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter Page data model
 */
public class FilterBean extends BaseTypedBean{
    public List<BaseFilterGroupBean> filterItems = new ArrayList<>();
    public List<BaseFilterGroupBean> functionItems = new ArrayList<>();

    public SortBarSingleFilterBean sortBarSingleFilter = null;

    /**
     * 返回所有筛选项的已选中数量
     */
    public int getSelectCount(){
        int selectNum = 0;
        for (BaseFilterGroupBean item : filterItems){
            selectNum += item.getSelectedCount();
        }
        return selectNum;
    }

}
