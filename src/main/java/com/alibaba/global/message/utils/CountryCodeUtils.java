/*
 * Resolves the current region code from AddressManager for the app context, and falls back to the
 * lowercased TW region code when the lookup throws or yields null or empty.
 */
package com.alibaba.global.message.utils;

import android.text.TextUtils;

import com.alibaba.global.locale.region.model.Region;

import com.alibaba.address.country.manager.AddressManager;
import app.platform.PlatformInfo;
import app.log.Logger;

public class CountryCodeUtils {

    public static final String TAG = "CountryCodeUtils";

    public static String getCountryCode() {
        String code = "";
        try {
            code = AddressManager.getInstance().getRegionCode(PlatformInfo.getContext());
        } catch (Exception e) {
            Logger.error("Message", TAG, e);
        }
        if (TextUtils.isEmpty(code)) {
            code = getDefaultCountryCode();
        }
        return code;
    }

    /**
     * The fallback is lowercased, while the AddressManager result is returned as given.
     */
    public static String getDefaultCountryCode() {
        return Region.TW.getCode().toLowerCase();
    }
}
