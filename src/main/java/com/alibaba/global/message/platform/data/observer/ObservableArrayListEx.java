/*
 * Observable array list that makes the inherited removeRange public, so binders can remove a whole
 * index range through ObservableTransmitList.
 */
package com.alibaba.global.message.platform.data.observer;

import androidx.databinding.ObservableArrayList;

public class ObservableArrayListEx<T> extends ObservableArrayList<T> implements ObservableTransmitList {

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }
}
