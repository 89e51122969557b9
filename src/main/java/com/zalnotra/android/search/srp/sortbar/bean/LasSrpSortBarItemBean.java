package com.zalnotra.android.search.srp.sortbar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of the sort bar: a sort order, or a list of them (tabName and its items).
 */
public class LasSrpSortBarItemBean implements Serializable {

    public String name;
    public String title;
    public String key;
    public String value;
    public String tabName;
    public String tip;
    public boolean isActive;
    public boolean isSelected;
    public List<LasSrpSortBarItemBean> items;
}
