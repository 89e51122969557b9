/*
 * Two list item sizes with int codes in mType: NORMAL 1, BIG 2.
 */
package com.taobao.qui.component.listitem;

/**
 * 列表项大小类型
 */
public enum CoSingleLineItemView$ItemType {

    NORMAL(1),
    BIG(2);

    public int mType;

    CoSingleLineItemView$ItemType(int type) {
        mType = type;
    }
}
