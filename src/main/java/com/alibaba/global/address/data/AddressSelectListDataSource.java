package com.alibaba.global.address.data;

import android.text.TextUtils;

import address.presenter.AddressFloorHost;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's addresses to pick one from (page SELECT, or CATEGORY for the pickup-point
 * categories), narrowed by the page's filter and scene.
 */
public class AddressSelectListDataSource extends AddressRenderSource {

    public final String filter;
    public final String scene;
    public final String page;

    public AddressSelectListDataSource(AddressFloorHost host, String filter, String scene, String page) {
        super(host);
        this.filter = filter;
        this.scene = scene;
        this.page = page;
    }

    @Override
    public Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("page", TextUtils.isEmpty(page) ? "SELECT" : page);
        params.put("filter", filter);
        params.put("scene", scene);
        return params;
    }
}
