// Stand-in for the login SDK's region matching (com.ali.user.mobile.utils): the provider's region whose calling code is the one given.
package com.ali.user.mobile.utils;

import android.content.Context;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.RegionInfo;

public final class CountryUtil {
    private CountryUtil() {
    }

    public static RegionInfo matchRegionFromLocal(Context context, String callingCode) {
        if (callingCode == null) {
            return null;
        }
        String code = callingCode.replace("+", "");
        for (RegionInfo r : DataProviderFactory.getDataProvider().getRegions()) {
            if (r.code != null && r.code.replace("+", "").equals(code)) {
                return r;
            }
        }
        return null;
    }
}
