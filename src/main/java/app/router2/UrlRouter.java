/*
 * Configures the WebConfig singleton for the web container and provides the URL entry point it
 * navigates through. initSdk stores environment, identity and channel values, a profile, a
 * navigator and a scan checker. The navigator feeds every page back into navigate with the bridge
 * flag set. openUrl lets handleWeexDebug consume debug links first; bridge calls then go to the
 * WebBridgeInvoker service with a NavCallback. That callback opens the Uri the bridge returns on
 * success, or the originally requested Uri on failure.
 */
package app.router2;

import android.content.Context;
import android.net.Uri;

import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.tmall.falsework.servicehub.ServiceHub;
import com.ut.device.UTDevice;

import mtopsdk.common.util.StringUtils;

import app.appinfo.api.service.AppInfoService;
import com.alibaba.android.arouter.launcher.ARouter;
import app.core.host.env.info.AppEnvInfo;
import app.platform.PlatformInfo;
import app.scope.AppScope;
import g.r.j.url.check.UrlCheck;
import app.web.bridge.WebBridgeInvoker;
import app.webview.config.WebConfig;
import app.webview.config.WebNavigator;
import app.webview.config.WebUserProfile;
import app.webview.config.security.ScanRecorder;

public class UrlRouter {
    public static void initSdk(final Context context, final RouterStub routerStub) {
        WebConfig config = WebConfig.getInstance();
        config.setContext(context);
        config.setDebug(PlatformInfo.isDebug());
        config.setEnvironmentAppKey(PlatformInfo.getEnvironmentAppKey());
        config.setEnvironment(PlatformInfo.getEnvironmentConfig().getEnvType());
        config.setTtid(PlatformInfo.getFullId());
        config.setAppTag(UTDevice.getUtdid(context));
        config.setAppKey(ServiceHub.getService(AppInfoService.class).getAppKey());
        config.setChannel(PlatformInfo.getChannel());
        config.setUserProfile(new WebUserProfile() {
            @Override
            public String getAppVersion() {
                return AppEnvInfo.getInstance().getAppVersion(context);
            }

            @Override
            public String getCountryCode() {
                return AppEnvInfo.getInstance().getCountryCode(context);
            }
        });
        config.setNavigator(new WebNavigator() {
            @Override
            public void openPage(Context context, String url) {
                // Pages opened by the web container always take the bridge path in openUrl.
                navigate(url, true);
            }
        });
        config.setScanRecorder(new ScanRecorder.Checker() {
            @Override
            public boolean accept(String url) {
                // A URL counts as accepted for scanning only when the UrlCheck service from
                // ServiceHub reports it allowed.
                return ServiceHub.getService(UrlCheck.class)
                        .isAllowed(url);
            }

            @Override
            public void record(String url) {

            }
        });
    }



    // 通过此处作为跳转入口，进行路由、分发等操作。
    public static void navigate(String url, boolean fromBridge) {
        // Just forwards to openUrl, so both entry points behave the same.
        openUrl(url, fromBridge);
    }

    public static void openUrl(String url, boolean isBridge) {
        // Parsed once so the debug check and the failure fallback in NavCallback work on the same
        // Uri.
        Uri uri = Uri.parse(url);

        if (handleWeexDebug(uri)) {
            return;
        }

        // Only bridge calls reach the invoker; with isBridge false the method ends after the debug
        // check.
        if (isBridge) {
            ServiceHub.getService(WebBridgeInvoker.class)
                    .invoke(AppScope.getContext(), url, new NavCallback(uri));
        }
    }

    public static boolean handleWeexDebug(Uri uri) {
        // With PlatformInfo.isDebug() false, the _wx_devtool parameter is ignored and the URL goes
        // on to normal routing.
        if (!PlatformInfo.isDebug()) {
            return false;
        }

        String debugUrl = uri.getQueryParameter("_wx_devtool");
        // A present, non-empty _wx_devtool value becomes the remote debug proxy URL, marks the
        // debug server reachable and reloads the Weex engine. Returning true makes openUrl stop,
        // so such a link never navigates.
        if (!StringUtils.isEmpty(debugUrl)) {
            WXEnvironment.sRemoteDebugProxyUrl = debugUrl;
            WXEnvironment.sDebugServerConnectable = true;
            WXSDKEngine.reload();
            return true;
        }

        return false;
    }

    /**
     * Bridge result handler that remembers the requested Uri so a failure can still open the page
     * the caller asked for.
     */
    public static class NavCallback implements WebBridgeInvoker.WebBridgeCallback {
        public final Uri uri;

        public NavCallback(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void onSuccess(String jsonData) {
            // The returned string goes straight to Uri.parse with no JSON decoding, so it must
            // already be a URL.
            navigate(Uri.parse(jsonData));
        }

        @Override
        public void onFailure(String errMsg) {
            navigate(uri);
        }

        public final void navigate(Uri uri) {
            ARouter.getInstance()
                    .build(uri)
                    .navigation();
        }
    }
}
