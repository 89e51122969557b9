// Stand-in for the maker's popup-layer SDK entry class (PopLayer), kept small. The app subclasses
// it and makes it with its adapter's options (the view a layer's page loads in), its page, app and
// view channels (the remote-config namespaces each reads its configs from) and the adapter's
// runtime (which watches the pages). P(app) sets it up: the set-up handler (K) reads the configs
// of the three channels, the runtime watches the pages, and F() reads the configs again.
// PopLayer.l() is the set-up instance, w() tells whether one is, d() is the application.
// A config item (uuid, indexID, type, uri, params, startTime, endTime, trackInfo, freq) is shown
// when the page whose uri (c(activity): its class name) it names comes to the front, once while
// that page is open, on a page z(activity) allows, inside its running time, when the subclass
// finds its position valid (A), when the black-list check (L) does not hit (no black list reaches
// the app here: none is named by its config, so the check is asked with an empty one), and while
// the app's frequency records (PopFrequencyManager) allow it; each showing is recorded there.
// A "webview" layer loads params.url in the options' web view, inside a layer view with a "Close"
// control; D(context, layer) is called when it is shown, E(context, layer) when it is closed, and
// both send a popup event ("display", "close") to the SDK's event dispatcher. This stand-in places
// the configs of all three channels the same way, over the page they name. g(b) and f() are the
// popup clock; u() tells that this process keeps the popup records (there is one process here),
// x() that no other process needs to bind to them, o() its version, getCurrentActivity() the page in
// front. S(b) turns the SDK's own log lines on.
// Also the marker annotation its callers use: a screen carrying it lets popups be shown from its
// fragments.
package com.alibaba.poplayer;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.popup.frequency.ConfigFrequencyStore;
import app.popup.frequency.PopFrequencyManager;
import app.util.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import popadapter.PopLayerCacheManager;
import popadapter.PopLayerChannel;
import popadapter.PopLayerOptions;
import popadapter.PopLayerRuntime;
import popadapter.PopLayerSetupHandler;
import popcore.event.PopLayerEventDispatcher;
import popcore.view.LayerView;

public class PopLayer {
    public static final String LAYER_TAG = "poplayer_view_tag";
    public static final String VERSION = "1.0";

    private static PopLayer reference;

    private final PopLayerOptions options;
    private final List<PopLayerChannel> channels = new ArrayList<>();
    private final PopLayerRuntime runtime;
    private Application application;
    private PopLayerSetupHandler setupHandler;
    private BlackListChecker blackListChecker;
    private boolean logEnabled;
    private List<BaseConfigItem> configs = Collections.emptyList();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupAllowedFromFragment {
    }

    /** Whether a popup config is black-listed for the page at uri. */
    public interface BlackListChecker {
        boolean isHitBlackList(Uri uri, BaseConfigItem configItem, List<String> blackList);
    }

    public PopLayer(PopLayerOptions options, PopLayerChannel pageChannel, PopLayerChannel appChannel,
            PopLayerChannel viewChannel, PopLayerRuntime runtime) {
        this.options = options;
        channels.add(pageChannel);
        channels.add(appChannel);
        channels.add(viewChannel);
        this.runtime = runtime;
    }

    /** The set-up instance, or null. */
    public static PopLayer l() {
        return reference;
    }

    /** Whether a PopLayer is set up. */
    public static boolean w() {
        return reference != null && reference.application != null;
    }

    /** Turns the SDK's own log lines on or off. */
    public void S(boolean enabled) {
        logEnabled = enabled;
    }

    /** The handler that reads each channel's configs. */
    public void K(PopLayerSetupHandler handler) {
        setupHandler = handler;
    }

    /** The check that keeps black-listed configs off a page. */
    public void L(BlackListChecker checker) {
        blackListChecker = checker;
    }

    /** Whether the config's layer may take its place on the page; subclasses decide. */
    public boolean A(BaseConfigItem configItem) {
        return true;
    }

    /** The adapter's version, for the subclass to tell. */
    public String G() {
        return "";
    }

    /** Sets this PopLayer up on the application: it watches the pages and reads the configs. */
    public void P(Application app) {
        reference = this;
        application = app;
        runtime.attach(app, new PopLayerRuntime.PageListener() {
            @Override
            public void onPageResumed(Activity activity) {
                check(activity);
            }

            @Override
            public void onPageDestroyed(Activity activity) {
                PopLayerCacheManager.getInstance().forget(activity);
            }
        });
        PopFrequencyManager.select().load();
        F();
    }

    /** The application it is set up on (the popup files live under its files dir). */
    public Application d() {
        return application;
    }

    /** Reads the configs again and shows what they name on the current page. */
    public void F() {
        List<BaseConfigItem> read = new ArrayList<>();
        if (setupHandler != null) {
            for (PopLayerChannel channel : channels) {
                read.addAll(setupHandler.readConfigs(channel));
            }
        }
        configs = read;
        log("configs read: %s", configs.size());
        Activity activity = runtime.getCurrentActivity();
        if (activity != null) {
            check(activity);
        }
    }

    /** An incremental config message of the push channel; no such message reaches the app here. */
    public void updateIncrementalConfig(JSONObject message) {
        log("incremental config message not applied: %s", message);
    }

    /** The page uri of the page in front, or "". */
    /** The SDK's version. */
    public String o() {
        return VERSION;
    }

    /** The page in front, null when none is. */
    public Activity getCurrentActivity() {
        return runtime.getCurrentActivity();
    }

    public String getCurrentUri() {
        Activity activity = runtime.getCurrentActivity();
        return activity == null ? "" : c(activity);
    }

    /** A layer was shown over a page. */
    public void D(Context context, LayerView layerView) {
        PopRequest request = layerView.getPopRequest();
        PopLayerEventDispatcher.getInstance().dispatch("display", layerView.getUUID(), request.getConfigItem(), null);
    }

    /** A layer was closed. */
    public void E(Context context, LayerView layerView) {
        PopRequest request = layerView.getPopRequest();
        PopLayerEventDispatcher.getInstance().dispatch("close", layerView.getUUID(), request.getConfigItem(), null);
    }

    /** The popup clock's time now, in epoch milliseconds (the app's popup prefs stamp records with it). */
    public long g(boolean unused) {
        return System.currentTimeMillis();
    }

    /** The popup clock's time now, in epoch milliseconds (the frequency records stamp showings with it). */
    public long f() {
        return System.currentTimeMillis();
    }

    /** Whether this process keeps the popup records (the only process here). */
    public boolean u() {
        return true;
    }

    /** Whether another process should bind to the popup records' service: never here. */
    public boolean x() {
        return false;
    }

    /** The page uri of an activity: its class name. */
    public String c(Activity activity) {
        return activity.getClass().getName();
    }

    /** Whether popups may be shown on this activity. */
    public boolean z(Activity activity) {
        return !(activity instanceof ActivityGroup);
    }

    private void check(Activity activity) {
        if (!z(activity) || activity.isFinishing()) {
            return;
        }
        String uri = c(activity);
        long now = f();
        PopLayerCacheManager cache = PopLayerCacheManager.getInstance();
        for (BaseConfigItem item : configs) {
            if (item == null || item.uuid == null || !uri.equals(item.uri) || cache.isShown(activity, item.uuid)) {
                continue;
            }
            long start = item.getStartTimeStamp();
            long end = item.getEndTimeStamp();
            if ((start > 0 && now < start) || (end > 0 && now > end)) {
                continue;
            }
            if (!A(item)) {
                continue;
            }
            if (blackListChecker != null
                    && blackListChecker.isHitBlackList(Uri.parse(uri), item, Collections.<String>emptyList())) {
                continue;
            }
            ConfigFrequencyStore frequency = PopFrequencyManager.select();
            if (frequency.checkConfigFrequencyInfo(item) > 0) {
                continue;
            }
            LayerView layer = layerView(activity, new PopRequest(item, uri));
            if (layer != null) {
                cache.markShown(activity, item.uuid);
                frequency.updateConfigFrequencyInfo(item);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                log("shown %s on %s", item.uuid, uri);
                D(activity, layer);
            }
        }
    }

    private LayerView layerView(Activity activity, PopRequest request) {
        BaseConfigItem item = request.getConfigItem();
        if (!"webview".equals(item.type) || TextUtils.isEmpty(item.params)) {
            return null;
        }
        String url;
        try {
            JsonObject params = JsonParser.parseString(item.params).getAsJsonObject();
            url = params.has("url") ? params.get("url").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        View web = options.createWebView(activity, url);
        return new LayerView(activity, request, web);
    }

    private void log(String format, Object... args) {
        if (logEnabled) {
            LogUtils.d(format, args);
        }
    }
}
