/*
 * Base floor view model that reports the fixed floor type "ultron" and the floor name "native";
 * subclasses may override either.
 */
package com.alibaba.global.address.sdk.viewmodel;

import com.alibaba.global.floorcontainer.vm.BaseFloorViewModel;

public class BaseViewModel<T> extends BaseFloorViewModel {
    @Override
    public String getFloorType() {
        return "ultron";
    }

    @Override
    public String getFloorName() {
        return "native";
    }
}
