/*
 * Base type for one filter group on the filter page: each group keeps its type, title, name and
 * the URL key it controls. Subclasses report how many choices they have selected, and FilterBean
 * sums these counts.
 */
package com.zalnotra.android.search.srp.filter.bean;

import com.taobao.android.searchbaseframe.datasource.param.SearchParam;

import java.io.Serializable;

/**
 * filter组基类
 */
public abstract class BaseFilterGroupBean implements Serializable{
    public String type;
    public String title;
    public String name;

    public String urlKey;
    /**
     * Subclasses return 0 when nothing is chosen; each decides for itself what counts as a
     * selection.
     */
    public abstract int getSelectedCount();

    /**
     * 从当前选择条件里删除对应的key
     */
    public void removeFilter(SearchParam param) {
        // Drops the whole group's choice from the search parameters at once, because one urlKey
        // carries all of the group's selected values.
        param.removeParam(urlKey);
    }
}
