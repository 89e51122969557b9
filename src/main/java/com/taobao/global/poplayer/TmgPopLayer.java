/*
 * Adapts the PopLayer base class to this app. The constructor wires in one options object, three
 * channels (ids 1, 2 and 3, each with its config key) and the runtime singleton, and the overrides
 * add app-specific checks. Setup runs once per process, guarded by the static flag. It installs
 * monitors, the cache, WindVane plugins, a JS API auth check and a black-list check, then hands
 * the application to the initializer. Activities are screened by class name against a blocked list
 * and by ActivityGroup type, and layer display and removal update the status tracker. The nested
 * plugin gives web pages clipboard text, GIF support info and an alpha sample of the web view's
 * parent.
 */
package com.taobao.global.poplayer;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.view.ViewGroup;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVAuthRegistry;
import android.taobao.windvane.jsbridge.WVJSAPIPageAuth;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayerconsole.debug.PopLayerDebugManager;
import com.taobao.global.poplayer.view.PopLayerGlobalWVPlugin;
import com.taobao.tmoversea.android.R;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import imagekit.GifUtils;
import app.config.online.JsonUtils;
import popadapter.PopLayerCacheManager;
import popadapter.PopLayerChannel;
import popadapter.PopLayerOptions;
import popadapter.PopLayerRuntime;
import popadapter.PopLayerSetupHandler;
import popadapter.config.PopLayerConfigManager;
import popadapter.track.PopLayerEventListener;
import popadapter.track.PopLayerInitializer;
import popadapter.track.PopLayerMonitor;
import popadapter.track.PopLayerStatusTracker;
import popcore.event.PopLayerEventDispatcher;
import popcore.event.PopLayerEventRegistry;
import app.util.LogUtils;
import popcore.util.PopLayerSwitch;
import popcore.view.LayerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TmgPopLayer extends PopLayer {

    /**
     * Set to true by the first call of P, and nothing in this class sets it back to false. Because
     * the flag is static, later calls return at once even on other instances, so setup runs at
     * most once per process.
     */
    public static AtomicBoolean setupDone = new AtomicBoolean(false);

    public TmgPopLayer() {
        super(
                new PopLayerOptions(),
                createPageChannel(),
                new PopLayerChannel(1, "android_poplayer_app"),
                new PopLayerChannel(3, "android_poplayer_view"),
                PopLayerRuntime.getInstance());
        S(true);
    }

    // The page channel reads a second config key besides its own.
    private static PopLayerChannel createPageChannel() {
        PopLayerChannel pageChannel = new PopLayerChannel(2, "android_poplayer");
        pageChannel.addConfigKey("android_poplayer_page2");
        return pageChannel;
    }

    @Override
    public boolean A(BaseConfigItem baseConfigItem) {
        // Accepts every config item; the log records the item's uuid together with the constant
        // true.
        LogUtils.d("config{%s} is postion valid{%s}", baseConfigItem.uuid, true);
        return true;
    }

    @Override
    public String G() {
        String version = "";
        // The version string resource is looked up by name at runtime. If it is missing,
        // getIdentifier returns 0 and getString throws, which is caught and logged, so the result
        // stays the empty string.
        try {
            int identifier = d().getResources().getIdentifier("poplayer_adapter_version", "string", d().getPackageName());
            version = d().getResources().getString(identifier);
        } catch (Throwable e) {
            LogUtils.error("TBPopLayer.setup.adapter_version.error", e);
        }
        return version;
    }

    @Override
    public void P(Application application) {
        try {
            // getAndSet claims the flag atomically, so of concurrent callers only the first goes
            // on. A setup that throws part way still leaves the flag set, so it is not retried.
            if (setupDone.getAndSet(true)) {
                return;
            }
            // These run before the base setup, so the handler, monitor, listener and cache are
            // already registered when it starts.
            K(new PopLayerSetupHandler());
            PopLayerEventRegistry.getInstance().register(new PopLayerMonitor());
            PopLayerEventDispatcher.getInstance().addListener(new PopLayerEventListener());
            PopLayerCacheManager.getInstance().init();
            super.P(application);
            // Plugin registration has its own catch, so a failure here is only logged and the auth
            // check, black-list check, ACCS send and initializer below still run.
            try {
                WVPluginManager.registerPlugin("WVPopLayer", WVPopLayerPlugin.class, true);
                WVPluginManager.registerPlugin("PopLayerWindvaneModule", PopLayerGlobalWVPlugin.class, true);
                WVPluginManager.registerPlugin("WVPopLayerManager", PopLayerDebugManager.class, true);
            } catch (Throwable e) {
                LogUtils.error("poplayer.setup.registerPlugin.fail", e);
            }
            registerJsApiAuthCheck();
            registerBlackListCheck();
            // Cached data is passed to the ACCS service only when the ACCS switch is on.
            if (PopLayerSwitch.getInstance().isAccsEnabled()) {
                LazAccsPopLayerService.sendAccsCacheData(PopLayer.l().d());
            }
            PopLayerInitializer.getInstance().init(application);
        } catch (Throwable e) {
            LogUtils.error("PopLayer.setup()", e);
        }
    }

    /**
     * Registers a WindVane page auth hook. needAuth marks the web views it applies to, and
     * apiAuthCheck refuses an API whose "object.method" name exactly equals an entry of the
     * configured blocked list.
     */
    public final void registerJsApiAuthCheck() {
        try {
            WVAuthRegistry.registerAuthCheck(new WVJSAPIPageAuth() {

                @Override
                public boolean apiAuthCheck(String url, String objectName, String methodName, String params) {
                    try {
                        List<String> blockedApis = PopLayerConfigManager.getInstance().getBlockedJsApis();
                        // A missing or empty list, or a missing object or method name, means
                        // allow; any exception below also falls back to allowing.
                        if (blockedApis == null || blockedApis.isEmpty() || TextUtils.isEmpty(objectName) || TextUtils.isEmpty(methodName)) {
                            return true;
                        }
                        // Example: object WVPopLayer and method info give "WVPopLayer.info", which
                        // is refused only if the list holds that exact string.
                        String api = objectName + "." + methodName;
                        for (String blockedApi : blockedApis) {
                            if (api.equals(blockedApi)) {
                                return false;
                            }
                        }
                        return true;
                    } catch (Throwable e) {
                        LogUtils.error("WVJsbridgeService.WVJSAPIPageAuth.apiAuthCheck.error.", e);
                        return true;
                    }
                }

                @Override
                public boolean needAuth(IWVWebView webView) {
                    try {
                        // A destroyed UC web view is never subject to the check.
                        if (webView instanceof WVUCWebView) {
                            WVUCWebView ucWebView = (WVUCWebView) webView;
                            if (ucWebView.isDestroied()) {
                                return false;
                            }
                        }
                        // Only a view tagged under the pop layer view id with exactly
                        // "poplayer_view_tag" is checked. When the view exists, the tag alone
                        // decides; the base answer is used only for a null view or after an
                        // exception.
                        if (webView.getView() != null) {
                            Object tag = webView.getView().getTag(R.id.poplayer_view_id);
                            return (tag instanceof String) && !TextUtils.isEmpty((String) tag) && tag.equals("poplayer_view_tag");
                        }
                    } catch (Throwable e) {
                        LogUtils.error("WVJsbridgeService.WVJSAPIPageAuth.needAuth.error.", e);
                    }
                    return super.needAuth(webView);
                }
            });
        } catch (Throwable e) {
            LogUtils.error("TBPopLayer.setup.handlerApiAuthCheck.error.", e);
        }
    }

    /**
     * Installs a black-list predicate: a config item is blocked on a page uri when some list entry
     * matches on host and uuid and, if the entry says so, on the layer's page url.
     */
    public final void registerBlackListCheck() {
        L((uri, baseConfigItem, list) -> {
            // A null uri, config item or list means not blocked.
            if (!(baseConfigItem == null || list == null || uri == null)) {
                try {
                    for (String blackUrl : list) {
                        if (TextUtils.isEmpty(blackUrl)) {
                            continue;
                        }
                        Uri blackUri = Uri.parse(blackUrl);
                        // Hosts are compared only when both are present, so an entry without a
                        // host matches any page host.
                        if (!TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(blackUri.getHost())
                                && !uri.getHost().equals(blackUri.getHost())) {
                            continue;
                        }
                        String uuid = blackUri.getQueryParameter("uuid");
                        // An entry's uuid query parameter, when present, must equal the config
                        // item's uuid.
                        if (!TextUtils.isEmpty(uuid) && !uuid.equals(baseConfigItem.uuid)) {
                            continue;
                        }
                        String blackParams = blackUri.getQueryParameter("params");
                        // An entry with no params filter blocks as soon as host and uuid match.
                        if (TextUtils.isEmpty(blackParams)) {
                            return true;
                        }
                        try {
                            JSONObject blackParamsObject = JsonUtils.parseObject(blackParams);
                            // Key under which the layer's page url is kept, by layer type
                            String urlKey = "webview";
                            // Any type other than webview or weex keeps the key "webview".
                            switch (baseConfigItem.type) {
                                case "webview":
                                    urlKey = "url";
                                    break;
                                case "weex":
                                    urlKey = "weexUrl";
                                    break;
                                default:
                                    break;
                            }
                            // If the filter holds a non-empty url under this key, the item's own
                            // params must hold a url there that contains it as a substring, or
                            // else the entry is skipped. Example: an entry with params
                            // {"url":"promo"} blocks a webview item whose url is "page/promo/1".
                            if (blackParamsObject.containsKey(urlKey) && !TextUtils.isEmpty(blackParamsObject.getString(urlKey))) {
                                JSONObject configParams = JsonUtils.parseObject(baseConfigItem.params);
                                if (configParams == null) {
                                    continue;
                                }
                                String blackValue = blackParamsObject.getString(urlKey);
                                String configValue = configParams.getString(urlKey);
                                if (TextUtils.isEmpty(configValue)) {
                                    continue;
                                }
                                if (!configValue.contains(blackValue)) {
                                    continue;
                                }
                            }
                            // Reached when the filter gives no url for this key, or when the url
                            // matched.
                            return true;
                        } catch (Throwable e) {
                            // A parse error in one entry skips to the next entry rather than
                            // ending the whole check.
                            LogUtils.error("IPopLayerViewAdapter.isHitBlackList.parseBlackParams.error.", e);
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.error("IPopLayerViewAdapter.isHitBlackList.error.", e);
                }
            }
            return false;
        });
    }

    @Override
    public String c(Activity activity) {
        return super.c(activity);
    }

    /**
     * Refuses an activity whose class name equals a blocked entry, and any ActivityGroup. A null
     * activity passes both checks and yields true.
     */
    @Override
    public boolean z(Activity activity) {
        if (activity != null) {
            String name = activity.getClass().getName();
            for (String blockedName : PopLayerConfigManager.getInstance().getBlockedActivities()) {
                if (blockedName.equals(name)) {
                    return false;
                }
            }
        }
        return !(activity instanceof ActivityGroup);
    }

    /**
     * After the base handling, records the layer in the status tracker with false and its
     * trackInfo, using an empty string when trackInfo is null or empty.
     */
    @Override
    public void D(Context context, LayerView layerView) {
        super.D(context, layerView);
        String trackInfo = layerView.getPopRequest().getConfigItem().trackInfo;
        PopLayerStatusTracker.getInstance().update(false, TextUtils.isEmpty(trackInfo) ? "" : trackInfo);
    }

    /**
     * After the base handling, removes the layer's tracker entry by its uuid.
     */
    @Override
    public void E(Context context, LayerView layerView) {
        super.E(context, layerView);
        PopLayerStatusTracker.getInstance().remove(layerView.getUUID());
    }

    /**
     * After the base handling, cached data is resent to the ACCS service only when the static
     * check w() returns true.
     */
    @Override
    public void F() {
        super.F();
        if (PopLayer.w()) {
            LazAccsPopLayerService.sendAccsCacheData(PopLayer.l().d());
        }
    }

    /**
     * WindVane plugin registered as "WVPopLayer". execute picks the work by action name, answers
     * through the callback and returns true only for a handled action; any throw is logged and
     * reported as a callback error.
     */
    public static class WVPopLayerPlugin extends WVApiPlugin {
        @Override
        public boolean execute(String action, String params, WVCallBackContext callback) {
            try {
                if ("getClipboardContent".equals(action)) {
                    ClipboardManager clipboardManager = (ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = clipboardManager.getPrimaryClip();
                    // Gives an empty string when there is no clip, the clip has no items, or its
                    // first item has no text; only the first item is read.
                    String clipboardText = clip != null && clip.getItemCount() != 0 && clip.getItemAt(0).getText() != null ? clip.getItemAt(0).getText().toString() : "";
                    org.json.JSONObject result = new org.json.JSONObject();
                    result.put("clipboardText", clipboardText);
                    callback.success(result.toString());
                    return true;
                } else if ("info".equals(action)) {
                    org.json.JSONObject info = new org.json.JSONObject();
                    info.put("isSupportGif", GifUtils.isSupportGif());
                    callback.success(info.toString());
                    return true;
                } else if ("alphaStatistics".equals(action)) {
                    // Samples the web view's parent: the drawing cache is rebuilt so the bitmap
                    // shows the current frame, then the alpha of the pixel at (1, 1) is sent as a
                    // custom analytics event.
                    ViewGroup viewGroup = (ViewGroup) this.mWebView.getView().getParent();
                    if (viewGroup == null) {
                        callback.error("targetView is null");
                        return false;
                    }
                    viewGroup.destroyDrawingCache();
                    viewGroup.buildDrawingCache();
                    Bitmap drawingCache = viewGroup.getDrawingCache();
                    int pixel = drawingCache.getPixel(1, 1);
                    int alpha = Color.alpha(pixel);
                    LogUtils.d("alpha:" + alpha);
                    UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("Poplayer_AlphaStatistics");
                    builder.setProperty("alpha", alpha + "");
                    UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                    callback.success();
                    return true;
                } else {
                    // An unknown action reports an error and returns false.
                    callback.error();
                    return false;
                }
            } catch (Throwable e) {
                LogUtils.error("WVPopLayerPlugin.execute.error", e);
                callback.error();
                return false;
            }
        }
    }
}
