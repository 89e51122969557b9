package app.account2;

import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProvider;
import com.ali.user.mobile.model.RegionInfo;
import com.taobao.global.login.LoginStarter;

import java.util.ArrayList;
import java.util.List;

import app.platform.PlatformInfo;

/**
 * The app's answers to the sign-in SDK: its id, key and environment, where new registrations come
 * from (the name given at start-up, else the app's id), and the phone regions the sign-in and
 * registration screens offer.
 */
public class TaobaoAppProvider extends DataProvider {

    public final String name;

    public TaobaoAppProvider(String name) {
        this.name = name;
    }

    @Override
    public String getTTID() {
        return PlatformInfo.getFullId();
    }

    @Override
    public String getAppkey() {
        return PlatformInfo.getEnvironmentAppKey();
    }

    @Override
    public int getEnvType() {
        return LoginStarter.getEnvType().getSdkEnvType();
    }

    @Override
    public String getRegFrom() {
        return TextUtils.isEmpty(name) ? PlatformInfo.getFullId() : name;
    }

    @Override
    public RegionInfo getCurrentRegion() {
        return getRegions().get(0);
    }

    @Override
    public List<RegionInfo> getRegions() {
        List<RegionInfo> regions = new ArrayList<>();
        regions.add(region("Taiwan", "TW", "+886"));
        regions.add(region("Hong Kong", "HK", "+852"));
        regions.add(region("Singapore", "SG", "+65"));
        regions.add(region("Malaysia", "MY", "+60"));
        return regions;
    }

    private static RegionInfo region(String name, String domain, String code) {
        RegionInfo info = new RegionInfo();
        info.name = name;
        info.domain = domain;
        info.code = code;
        return info;
    }
}
