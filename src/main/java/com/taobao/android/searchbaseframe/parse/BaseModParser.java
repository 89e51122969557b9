package com.taobao.android.searchbaseframe.parse;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

/**
 * Parses one module ("mods" entry) of a search result.
 */
public abstract class BaseModParser<BEAN extends BaseTypedBean, RESULT> extends TypedBeanParser<BEAN, RESULT> {
}
