/*
 * Sets up the request client and the address feature when the app starts. init first calls
 * initMtop, so the client exists and carries region and language headers before anything else
 * runs. It then gives the address manager a login source, a routine that opens pages from a route
 * string, an empty callback, and a tag source. SubmitCheckoutAction uses that routine to reach
 * checkout.
 */
package app.bootstrap3;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.global.util.TrackParams;

import analytics.bridge.AnalyticsBridge;
import app.account.LoginService;
import app.address.AddressManager;
import app.global.address.manager.AddressCallback;
import app.global.address.manager.TagSource;
import sdk.i18n.address.region.RegionManager;
import app.mtop.init.MtopInitializer;
import app.mtop.init.MtopNetworkSetup;
import app.platform.PlatformInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class AppBootstrap {
    public static void init(Context context, Object appInfo) {
        initMtop(context);
        AddressManager.getDefaultInstance().setUserSource(new LoginService());
        // The route string becomes a Postcard and the bundle is copied into it. Flags are applied
        // only when they are neither -1 nor 0, so a caller passing 0 gets the router's default
        // launch behavior.
        AddressManager.getInstance(context).setAddressSource((ctx, name, requestCode, bundle, cb, flags) -> {
            Postcard postcard =  ARouter.getInstance().build(Uri.parse(name));
            if(bundle != null)
                postcard.with(bundle);

            if(flags != -1 && flags != 0) {
                postcard.withFlags(flags);
            }

            // Navigating for a result needs an Activity. With requestCode 0, as checkout passes,
            // or with a non-Activity context, it falls back to plain navigation. That uses the
            // startup context when ctx is null.
            if(requestCode > 0 && ctx instanceof Activity) {
                postcard.navigation((Activity) ctx, requestCode);
            } else {
                postcard.navigation(ctx !=null ? ctx: context);
            }
        });
        AddressManager.getInstance(context).registerCallback(new AddressCallback() {
        });

        // Each TagSource method forwards unchanged to AnalyticsBridge. pageAppear passes a null
        // name, while pageAppearNamed passes the given one.
        AddressManager.getDefaultInstance().setTagSource(new TagSource() {

            @Override
            public void updatePageProperties(Activity activity, TrackParams trackParams) {
                AnalyticsBridge.updatePageProperties(activity, trackParams);
            }

            @Override
            public void trackPageEvent(String name, String property, TrackParams trackParams) {
                AnalyticsBridge.sendPageEvent(name, property, trackParams);
            }

            @Override
            public void trackEvent(String name, String property, TrackParams trackParams) {
                AnalyticsBridge.sendPropertiesEvent(name, property, trackParams);
            }

            @Override
            public void trackHit(int type, String name, String property, TrackParams trackParams) {
                AnalyticsBridge.sendPropertiesHit(type, name, property, trackParams);
            }

            @Override
            public void pageAppear(Activity activity) {
                AnalyticsBridge.pageAppear(activity, null);
            }

            @Override
            public void pageAppearNamed(Activity activity, String name) {
                AnalyticsBridge.pageAppear(activity, name);
            }

            @Override
            public void updatePageName(Activity activity, String name) {
                AnalyticsBridge.updatePageName(activity, name);
            }

            @Override
            public void pageDisAppear(Activity activity) {
                AnalyticsBridge.pageDisappear(activity);
            }
        });
    }

    public static void initMtop(Context application) {
        // The same key names the Mtop instance and scopes the header params below, so the two must
        // stay equal.
        String appKey = "INNER";
        String deviceId = PlatformInfo.getFullId();
        MtopInitializer.init(application, Mtop.instance(appKey, application, deviceId));
        MtopNetworkSetup.setup(application);
        // Region and language are read once here, so these headers keep their startup values until
        // set again.
        MtopSetting.setParam(appKey, "HEADER", "x-i18n-regionID", RegionManager.getInstance().getRegionId(application));
        MtopSetting.setParam(appKey, "HEADER", "x-i18n-language", RegionManager.getInstance().getLanguage(application));
    }
}
