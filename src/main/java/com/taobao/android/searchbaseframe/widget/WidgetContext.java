package com.taobao.android.searchbaseframe.widget;

import com.taobao.android.searchbaseframe.CoreContext;

/**
 * What a widget is created under: the framework core. Every widget is one for its children, and
 * so is each search page.
 */
public interface WidgetContext {

    CoreContext getCore();
}
