/*
 * Wraps a label component that adds nothing of its own; the constructor passes the component data
 * to loadData, which is empty.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class LabelViewModel extends DMViewModel {

    public LabelViewModel(IDMComponent component) {
        super(component);
        loadData(component.getData());
    }

    public void loadData(JSONObject data) {
    }
}
