package com.alibaba.global.address.data;

import address.presenter.AddressFloorHost;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's addresses to manage (edit, delete, add), narrowed by the page's filter and scene.
 */
public class MyAddressListDataSource extends AddressRenderSource {

    public final String filter;
    public final String scene;

    public MyAddressListDataSource(AddressFloorHost host, String filter, String scene) {
        super(host);
        this.filter = filter;
        this.scene = scene;
    }

    @Override
    public Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "LIST");
        params.put("filter", filter);
        params.put("scene", scene);
        return params;
    }
}
