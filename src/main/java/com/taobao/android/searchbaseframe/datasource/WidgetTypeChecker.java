package com.taobao.android.searchbaseframe.datasource;

/** Tells widget types apart. */
public class WidgetTypeChecker {
}
