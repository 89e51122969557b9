package com.taobao.android.searchbaseframe.nx3.bean;

import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;

/**
 * A list cell drawn with a server template.
 */
public class WeexCellBean extends BaseCellBean {

    public WeexBean mWeexBean;
    public String pageType;
    public String rn;
}
