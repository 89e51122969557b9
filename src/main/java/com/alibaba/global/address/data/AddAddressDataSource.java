package com.alibaba.global.address.data;

import address.presenter.AddressFloorHost;

import java.util.HashMap;
import java.util.Map;

/**
 * The empty form of a new address.
 */
public class AddAddressDataSource extends AddressRenderSource {

    public AddAddressDataSource(AddressFloorHost host) {
        super(host);
    }

    @Override
    public Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "ADD");
        return params;
    }
}
