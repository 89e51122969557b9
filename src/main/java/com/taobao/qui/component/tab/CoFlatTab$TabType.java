/*
 * Two tab sizes with int codes in mType: SMALL 1, NORMAL 2.
 */
package com.taobao.qui.component.tab;

/**
 * 标签类型
 */
public enum CoFlatTab$TabType {
    SMALL(1),
    NORMAL(2);

    public int mType;

    CoFlatTab$TabType(int type) {
        mType = type;
    }
}
