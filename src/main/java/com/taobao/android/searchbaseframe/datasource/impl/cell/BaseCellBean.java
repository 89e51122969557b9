package com.taobao.android.searchbaseframe.datasource.impl.cell;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

/**
 * A cell of a result list, with where it stood in its page of results.
 */
public class BaseCellBean extends BaseTypedBean {

    /** Index in the response's list, counting skipped entries. */
    public int pagePos;
    /** Number of entries in the response's list. */
    public int pageSize;
    /** The page the cell came with. */
    public int pageNo;
}
