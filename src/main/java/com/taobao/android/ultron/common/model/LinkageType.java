/*
 * Lists the two linkage kinds between components, REQUEST and REFRESH.
 */
package com.taobao.android.ultron.common.model;

/**
 * 组件间联动类型
 */
public enum LinkageType {

    REQUEST,

    REFRESH
}
