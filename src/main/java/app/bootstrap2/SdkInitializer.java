/*
 * Fills the SearchConfig singleton with the context, debug flag, identifiers, app key and channel,
 * then installs two callbacks for search code to call later. The first is a UserProfile whose
 * getters ask AppEnvInfo and Login for app version, country code and user id. The second is a
 * NavigationHandler that sends page strings, Uris and tab ids through ARouter. Plain values are
 * copied in once when init runs. The profile getters look up their answers afresh on every call,
 * so they follow later login or environment changes.
 */
package app.bootstrap2;

import android.content.Context;
import android.net.Uri;

import com.taobao.login4android.Login;
import com.tmall.falsework.servicehub.ServiceHub;
import com.ut.device.UTDevice;

import app.appinfo.api.service.AppInfoService;
import com.alibaba.android.arouter.launcher.ARouter;
import app.core.host.env.info.AppEnvInfo;
import app.platform.PlatformInfo;
import app.search.config.SearchConfig;
import app.search.config.UserProfile;
import app.search.util2.NavigationHandler;

public class SdkInitializer {
    public static void init(Context context, Object object) {
        final SearchConfig config = SearchConfig.getInstance();

        config.setContext(context);
        config.setDebug(PlatformInfo.isDebug());
        config.setTtid(PlatformInfo.getFullId());
        // The device identifier returned by UTDevice for this context is stored as the app tag.
        config.setAppTag(UTDevice.getUtdid(context));
        config.setAppKey(ServiceHub.getService(AppInfoService.class).getAppKey());

        config.setChannel(PlatformInfo.getChannel());
        // The anonymous profile captures the init context and uses it for the version and country
        // lookups on each call.
        config.setUserProfile(new UserProfile() {
            @Override
            public String getAppVersion() {
                return AppEnvInfo.getInstance().getAppVersion(context);
            }

            @Override
            public String getCountryCode() {
                return AppEnvInfo.getInstance().getCountryCode(context);
            }

            @Override
            public String getUserId() {
                return Login.getUserId();
            }
        });

        config.setEngine(new NavigationHandler() {
            @Override
            public void openPage(Context context, String url) {
                // Uri.parse is lenient and builds a Uri even from an odd string, so a bad page
                // string fails at routing rather than here; no context is passed to navigation.
                ARouter.getInstance()
                        .build(Uri.parse(url))
                        .navigation();
            }

            @Override
            public void openUri(Context context, Uri uri) {
                ARouter.getInstance()
                        .build(uri)
                        .navigation();
            }

            @Override
            public void openTabById(Context context, int tabId) {
                // Tab id 2 routes to the home path and 4 to the cart path, both passing the
                // caller's context; any other id matches no case and nothing is opened.
                switch (tabId) {
                    case 2:
                        ARouter.getInstance()
                                .build(Uri.parse("/maintab/home"))
                                .navigation(context);
                        break;

                    case 4:
                        ARouter.getInstance()
                                .build(Uri.parse("/maintab/cart"))
                                .navigation(context);
                        break;
                }
            }
        });
    }
}
