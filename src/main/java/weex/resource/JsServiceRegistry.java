/*
 * Registers a JavaScript service with the Weex engine. It uses the script from an unpacked
 * downloaded package when one exists, and a bundled asset otherwise. The loader chooses the script
 * and the service name. The register method passes the script to the engine, then publishes the
 * package version and name as a custom environment option.
 */
package weex.resource;

import android.text.TextUtils;

import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.utils.WXFileUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import weex.resource.store.AppContext;
import weex.resource.store.ResourcePackage;

import java.util.HashMap;
import java.util.Map;

public class JsServiceRegistry {

    public static void loadJsService(String jsUrl) {
        // 如果本地存在记录包, 就执行记录包中的 js, 否则加载 jsUrl 指定的 asset
        String jsServiceName = ResourcePackage.getName();
        // A non-null name means package.json was found and parsed in the unpacked folder, so the
        // service is keyed by that package name and jsUrl is ignored.
        if (jsServiceName != null) {
            String jsVersion = ResourcePackage.getVersion(1);
            UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder("WRK_UT_MODULE_TRACK", "WRK_JSSERVICE_RegistJS_FINISH");
            hitBuilder.setProperty("version", jsVersion);
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
            // 读取 js 文件内容
            String js = WXFileUtils.loadFileOrAsset(ResourcePackage.getJsFilePath(1), AppContext.getApplication());
            registerService(jsServiceName, js);
        } else if (jsUrl != null) {
            String js = WXFileUtils.loadAsset(jsUrl, AppContext.getApplication());
            registerService(jsUrl, js);
        }
    }

    public static void unregisterService(String service) {
        WXSDKEngine.unRegisterService(service);
    }

    /**
     * @param service 服务名称, 唯一标志
     * @param js      这是一个 js 字符串
     */
    public static void registerService(String service, String js) {
        // Both environment values fall back to "innerVersion" when empty, so the published map
        // always carries a version key and a name key, even for a bundled script.
        WXSDKEngine.registerService(service, js, new HashMap());

        // 绑定自定义信息
        Map<String, Object> data = new HashMap();
        String jsVersion = ResourcePackage.getVersion(1);
        if (TextUtils.isEmpty(jsVersion)) {
            jsVersion = "innerVersion";
        }
        String zipName = ResourcePackage.getName();
        if (TextUtils.isEmpty(zipName)) {
            zipName = "innerVersion";
        }
        data.put("version", jsVersion);
        data.put("name", zipName);

        // The map goes through Map.toString, giving text in a {key=value, ...} form rather than
        // JSON.
        WXEnvironment.addCustomOptions("jsService", data.toString());
    }

}
