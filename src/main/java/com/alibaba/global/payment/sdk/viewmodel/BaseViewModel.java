/*
 * Reports the fixed floor type "ultron" and floor name "native" to the floor container for every
 * instance.
 */
package com.alibaba.global.payment.sdk.viewmodel;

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
