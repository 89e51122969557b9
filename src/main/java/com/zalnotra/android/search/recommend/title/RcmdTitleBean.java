/*
 * Typed bean whose only added data is a single title string.
 */
package com.zalnotra.android.search.recommend.title;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

public class RcmdTitleBean extends BaseTypedBean {
    public String title;
}
