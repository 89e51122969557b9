package com.alibaba.global.address.data;

import address.presenter.AddressFloorHost;

import java.util.HashMap;
import java.util.Map;

/**
 * The form of one of the user's addresses, filled with its values.
 */
public class EditAddressDataSource extends AddressRenderSource {

    public final String addressId;

    public EditAddressDataSource(AddressFloorHost host, String addressId) {
        super(host);
        this.addressId = addressId;
    }

    @Override
    public Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "EDIT");
        params.put("addressId", addressId);
        return params;
    }
}
