package com.taobao.android.searchbaseframe.parse;

import com.taobao.android.searchbaseframe.datasource.impl.BaseSearchResult;
import com.taobao.android.searchbaseframe.datasource.impl.cell.BaseCellBean;

/**
 * Parses one kind of list cell of a search result.
 */
public abstract class BaseCellParser<BEAN extends BaseCellBean> extends TypedBeanParser<BEAN, BaseSearchResult> {
}
