/*
 * Holds three public strings: a name, an icon and a target URL.
 */
package com.zalnotra.android.search.sap.weex;

import com.taobao.android.searchbaseframe.parse.TypedBean;

public class WxTrendBean extends TypedBean {

    public String name;
    public String icon;
    public String targetUrl;
}
