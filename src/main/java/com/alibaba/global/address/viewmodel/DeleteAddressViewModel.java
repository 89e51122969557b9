/*
 * Address-form component whose field map also carries an action object; getAction returns that
 * object as stored, or null when the key is absent.
 */
package com.alibaba.global.address.viewmodel;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

public class DeleteAddressViewModel extends BaseInfoViewModel {
    public DeleteAddressViewModel(IDMComponent dmComponent) {
        super(dmComponent);
    }

    public JSONObject getAction() {
        return getFields().getJSONObject("action");
    }
}
