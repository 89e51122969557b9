package com.alibaba.global.address.sdk.data;

import lib.app.global.address.data.DataContext;
import lib.app.global.address.data.holder.DataHolder;
import lib.app.global.address.data.model.DataModel;
import lib.app.global.address.data.source.DataSource;

import com.alibaba.global.address.sdk.viewmodel.BaseViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * View model for one Ultron component; its floor name comes from the component's tag, not the
 * fixed name in BaseViewModel.
 */
public class BaseDataManager$1 extends BaseViewModel<IDMComponent> {
    public IDMComponent component;
    public DataHolder dataHolder;

    @Override
    public String getFloorType() {
        return "ultron";
    }

    @Override
    public String getFloorName() {
        DataModel dataModel = ((DataSource) ((DataContext) dataHolder.context).store.source).model;
        // Floors of this kind are told apart by component tag.
        return component.getTag();
    }
}
