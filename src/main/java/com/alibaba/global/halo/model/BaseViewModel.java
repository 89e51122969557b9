/*
 * Base floor view model that reports its floor type as ultron and its floor name as native.
 */
package com.alibaba.global.halo.model;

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
