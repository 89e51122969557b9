// Stand-in for the login SDK's app data provider (com.ali.user.mobile.app.dataprovider): what the SDK asks the app (site, environment, limits, regions); the app's provider overrides it.
package com.ali.user.mobile.app.dataprovider;

import com.ali.user.mobile.model.RegionInfo;
import com.taobao.login4android.Login;
import java.util.ArrayList;
import java.util.List;

public class DataProvider {
    public int getSite() {
        return 0;
    }

    public String getRegFrom() {
        return "";
    }

    public int getEnvType() {
        return Login.getEnvType().getSdkEnvType();
    }

    public String getTTID() {
        return Login.getTtid();
    }

    public String getAppkey() {
        return "";
    }

    public int getMaxSessionSize() {
        return 5;
    }

    public int getMaxHistoryAccount() {
        return 3;
    }

    public boolean isRemoveSessionWhenLogout() {
        return true;
    }

    public boolean isAccountProfileExist() {
        return false;
    }

    public boolean useRegionFragment() {
        return false;
    }

    public boolean needCountryModule() {
        return false;
    }

    public RegionInfo getCurrentRegion() {
        return null;
    }

    public void setCurrentRegion(RegionInfo region) {
    }

    public List<RegionInfo> getRegions() {
        return new ArrayList<>();
    }
}
