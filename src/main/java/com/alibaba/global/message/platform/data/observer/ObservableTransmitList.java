/*
 * Contract for a target list that lets the binders remove the half-open index range fromIndex to
 * toIndex in one call.
 */
package com.alibaba.global.message.platform.data.observer;

public interface ObservableTransmitList<T> {

    void removeRange(int fromIndex, int toIndex);
}
