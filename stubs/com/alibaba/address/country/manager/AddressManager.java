// Stand-in for the address SDK's country manager (com.alibaba.address.country.manager): the region
// the user shops in, here the app's own region setting (app.common.util.RegionProvider).
package com.alibaba.address.country.manager;

import android.content.Context;

import app.common.util.RegionProvider;

public class AddressManager {

    private static final AddressManager INSTANCE = new AddressManager();

    public static AddressManager getInstance() {
        return INSTANCE;
    }

    public String getRegionCode(Context context) {
        return RegionProvider.getRegion();
    }
}
