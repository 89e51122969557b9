/*
 * Holds an address-tag component whose fields serve as mutable state. The update methods write the
 * chosen tag value, tag and address id back into those fields, and the getters read them.
 */
package com.alibaba.global.address.viewmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.ultron.common.model.IDMComponent;

public class AddressTagViewModel extends BaseInfoViewModel {
    public AddressTagViewModel(IDMComponent componentResult) {
        super(componentResult);
    }

    public JSONArray getTagList() {
        return getFields().getJSONArray("list");
    }

    @Override
    public void updateValue(String taglist) {
        // Stores the given string under the field "value", replacing any earlier value.
        getFields().put("value", taglist);
    }

    public void updateAddressTag(String value) {
        getFields().put("addressTag", value);
    }

    public String getAddressTag() {
        return getFields().getString("addressTag");
    }

    public void updateAddressId(String value) {
        getFields().put("addressId", value);
    }

    /**
     * Both a missing id and an empty one come back as "", never null.
     */
    @Override
    public String getUserAddressId() {
        String addressId = getFields().getString("addressId");
        return TextUtils.isEmpty(addressId) ? "" : addressId;
    }
}
