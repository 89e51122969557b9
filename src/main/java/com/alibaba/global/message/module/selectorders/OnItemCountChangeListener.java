/*
 * Callback through which the order list reports selection counts and limit hits.
 */
package com.alibaba.global.message.module.selectorders;

public interface OnItemCountChangeListener {
    void onItemSelectChanged(int count, int total);

    void onSelectItemsExceeded();
}
