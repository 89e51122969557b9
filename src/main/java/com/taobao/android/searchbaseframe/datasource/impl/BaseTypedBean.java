package com.taobao.android.searchbaseframe.datasource.impl;

import com.taobao.android.searchbaseframe.parse.TypedBean;

/**
 * A module or cell of a search result.
 */
public class BaseTypedBean extends TypedBean {
}
