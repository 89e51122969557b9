package com.zalnotra.android.search.srp.datasource;

import com.taobao.android.searchbaseframe.context.BaseSearchContext;

/**
 * The search context of the result pages.
 */
public class LasSearchContext extends BaseSearchContext {
}
