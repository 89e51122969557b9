/*
 * Starts the resource kit at launch. init stores the config and application, listens for
 * connectivity changes, loads the current JS service, then calls checkVersion. checkVersion
 * compares the remote config version with the stored one and starts a download when they differ.
 * applyJsService registers a newly unpacked package's script only if its declared compatibility
 * level matches compactLevel. The version saved under "JSServiceVersion" is the state shared
 * between these steps through ResourcePackage.getVersion.
 */
package weex.resource;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.taobao.alimama.network.WRKNetworkChangeReceiver;
import com.taobao.orange.OrangeConfig;
import com.taobao.weex.utils.WXFileUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import app.download.ResourceDownloader;
import weex.resource.store.AppContext;
import weex.resource.store.PrefsStore;
import weex.resource.store.ResourcePackage;

/**
 * 1, 启动客户端后, 管理 js service
 * 2, 获取线上配置, 比对版本, 由此决定是否下载新 zip 包
 * 3, 下载 zip 包后, 注册获取到的 js
 */

public class WeexResourceManager {

    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    public static volatile WeexResourceManager instance;

    public static WeexResourceManager getInstance() {
        if (instance == null) {
            instance = new WeexResourceManager();
        }
        return instance;
    }

    public ResourceConfig config;

    /**
     * config must be non-null, but its urls list may be null. The application is stored first
     * because the registry and package readers reach files through AppContext.
     */
    public void init(final Application application,final ResourceConfig config,InitListener listener) {
        this.config = config;
        AppContext.setApplication(application);
        String defaultJSPackage = null;
        if (config.urls != null) {
            for (String url : config.urls) {
                // This is a substring test, and the last match wins. For example, ["a.js",
                // "b.css", "c.js"] picks "c.js", and a ".json" URL would also match.
                if (url.contains(".js")) {
                    defaultJSPackage = url;
                }
            }

        }

        /***
         * 注册网络变化
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        WRKNetworkChangeReceiver changeReceiver = new WRKNetworkChangeReceiver();
        application.registerReceiver(changeReceiver, intentFilter);
        // The existing service is loaded before checkVersion, so a stored or bundled script is
        // already active while any update is fetched.
        JsServiceRegistry.loadJsService(defaultJSPackage);

        /***
         *
         * 是否比对version 判断是否有更新资源包
         */
        checkVersion();

    }


    public void checkVersion() {
        // Missing remote keys come back as "".
        String version = OrangeConfig.getInstance().getConfig("weexreskit", "version", "");
        String url = OrangeConfig.getInstance().getConfig("weexreskit", "zip", "");
        OrangeConfig.getInstance().getConfig("weexreskit", "name", "");

        UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder("WRK_UT_MODULE_TRACK", "WRK_JSSERVICE_REQUESTINFO_BEGIN");
        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());

        String v = ResourcePackage.getVersion(1);
        // With nothing stored, the local version reads as "innerVersion". So a remote version "2"
        // counts as an update, and so does an empty remote version.
        if (v == null || !v.equals(version)) {
            // 需要更新
            hitBuilder = new UTHitBuilders.UTControlHitBuilder("WRK_UT_MODULE_TRACK", "WRK_JSSERVICE_RequestInfo_NeedDownload");
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());


            // The need-download event is sent even without a URL; a download starts only when the
            // zip URL is non-empty.
            if (!TextUtils.isEmpty(url)) {
                ResourceDownloader.getInstance().download(version, url);
            }

        }
    }


    /**
     * The only package compatibility level accepted, compared as a string with package.json's
     * SDKCompactLevel.
     */
    public static String compactLevel = "1";

    public void applyJsService(String version) {
        // This is null when package.json is missing or unreadable, and null never equals "1", so
        // such a package takes the incompatible branch.
        String level = ResourcePackage.getCompactLevel();
        if (TextUtils.equals(level, compactLevel)) {
            // 记录版本信息
            PrefsStore.putString("JSServiceVersion", version);
            String js = WXFileUtils.loadFileOrAsset(ResourcePackage.getJsFilePath(1), AppContext.getApplication());
            UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder("WRK_UT_MODULE_TRACK", "WRK_JSSERVICE_RegistJS_FINISH");
            hitBuilder.setProperty("version", version);
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
            // The service is registered under the name read from package.json.
            JsServiceRegistry.registerService(ResourcePackage.getName(), js);
        } else {
            // 非兼容的版本号
            UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder("WRK_UT_MODULE_TRACK", "WRK_JSSERVICE_SDKNotCompact");
            hitBuilder.setProperty("compactLevel", level);
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
        }
    }

}
