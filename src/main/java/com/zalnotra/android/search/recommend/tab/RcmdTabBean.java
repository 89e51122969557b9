/*
 * Tab bean that carries two more tab beans, in the fields show and bottom.
 */
package com.zalnotra.android.search.recommend.tab;

import com.taobao.android.searchbaseframe.datasource.impl.bean.TabBean;

public class RcmdTabBean extends TabBean {
    public TabBean show;
    public TabBean bottom;
}
