/*
 * A floor view model that wraps one component, reporting the fixed type "ultron" and taking its
 * floor name from the component's tag.
 */
package com.alibaba.global.address.sdk.data;

import address.presenter.AddressFloorPresenter;
import com.taobao.android.ultron.datamodel.imp.DMContext;

import com.alibaba.global.address.sdk.viewmodel.BaseViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class BaseDataManager$1 extends BaseViewModel<IDMComponent> {
    public IDMComponent component;
    public AddressFloorPresenter dataHolder;

    @Override
    public String getFloorType() {
        return "ultron";
    }

    @Override
    public String getFloorName() {
        // dataHolder and its dataPresenter must be set before this call, as must component on the
        // next line, or a NullPointerException follows.
        DMContext dataModel = dataHolder.dataPresenter.dataModel;
        return component.getTag();
    }
}
