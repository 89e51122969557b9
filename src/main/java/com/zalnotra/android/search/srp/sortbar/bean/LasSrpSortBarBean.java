/*
 * Data model for the sort bar: its items, a filter string and a flag that hides the list and grid
 * layout switch.
 */
package com.zalnotra.android.search.srp.sortbar.bean;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort Bar 数据模型
 */
public class LasSrpSortBarBean extends BaseTypedBean{
    /**
     * Final, so the list object is never replaced; callers fill or clear it in place.
     */
    public final List<LasSrpSortBarItemBean> items = new ArrayList<>();
    public String filter;
    public boolean hiddenLayoutBtn;//是否隐藏列表Grid模式切换
}
