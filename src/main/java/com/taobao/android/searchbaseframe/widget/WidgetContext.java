package com.taobao.android.searchbaseframe.widget;

import android.app.Activity;

import com.taobao.android.searchbaseframe.CoreContext;

/**
 * What a widget is created under: the activity and the framework core. Every widget is one for
 * its children.
 */
public interface WidgetContext {

    Activity getActivity();

    CoreContext getCore();
}
