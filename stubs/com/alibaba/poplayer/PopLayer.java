// Stand-in for the maker's popup-layer SDK entry class (PopLayer), kept small: P(app) sets it up
// (PopLayer.l() is the set-up instance, w() tells whether one is), F() reads the popup configs
// again, d() is the application it is set up on. A config is what remote config namespace "android_poplayer" holds under "poplayer_config":
// a JSON array of config items (uuid, indexID, type, uri, params, startTime, endTime). When a page
// whose uri (c(activity): its class name) a running config names comes to the front, the config's
// layer is shown over it once: a "webview" layer loads params.url, with a "Close" control. A config
// with frequency rules (freq) is shown only while the app's frequency records (PopFrequencyManager)
// allow it, and each showing is recorded there. g(b) and f() are the popup clock; u() tells that
// this process keeps the popup records (there is one process here), x() that no other process
// needs to bind to them. Also
// the marker annotation its callers use: a screen carrying it lets popups be shown from its
// fragments.
package com.alibaba.poplayer;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.popup.frequency.ConfigFrequencyStore;
import app.popup.frequency.PopFrequencyManager;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.orange.OrangeConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PopLayer {
    public static final String CONFIG_NAMESPACE = "android_poplayer";
    public static final String CONFIG_KEY = "poplayer_config";
    public static final String LAYER_TAG = "poplayer_view_tag";

    private static PopLayer reference;

    private Application application;
    private List<BaseConfigItem> configs = Collections.emptyList();
    private final Map<Activity, List<String>> shown = new WeakHashMap<>();
    private WeakReference<Activity> current = new WeakReference<>(null);
    private Application.ActivityLifecycleCallbacks callbacks;

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupAllowedFromFragment {
    }

    /** The set-up instance, or null. */
    public static PopLayer l() {
        return reference;
    }

    /** Whether a PopLayer is set up. */
    public static boolean w() {
        return reference != null && reference.application != null;
    }

    /** Sets this PopLayer up on the application: it watches the pages and reads the configs. */
    public void P(Application app) {
        if (reference != null && reference != this) {
            reference.release();
        }
        reference = this;
        application = app;
        callbacks = new Callbacks();
        app.registerActivityLifecycleCallbacks(callbacks);
        PopFrequencyManager.select().load();
        F();
    }

    /** The application it is set up on (the popup files live under its files dir). */
    public Application d() {
        return application;
    }

    /** Reads the configs again and shows what they name on the current page. */
    public void F() {
        configs = readConfigs();
        Activity activity = current.get();
        if (activity != null) {
            check(activity);
        }
    }

    /** Stops watching the pages; a later P(app) sets up again. */
    public void release() {
        if (application != null && callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        application = null;
        callbacks = null;
        if (reference == this) {
            reference = null;
        }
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

    private List<BaseConfigItem> readConfigs() {
        String text = OrangeConfig.getInstance().getConfig(CONFIG_NAMESPACE, CONFIG_KEY, "");
        if (TextUtils.isEmpty(text)) {
            return Collections.emptyList();
        }
        try {
            BaseConfigItem[] items = new Gson().fromJson(text, BaseConfigItem[].class);
            return items == null ? Collections.<BaseConfigItem>emptyList() : new ArrayList<>(Arrays.asList(items));
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }

    private void check(Activity activity) {
        if (!z(activity) || activity.isFinishing()) {
            return;
        }
        String uri = c(activity);
        long now = System.currentTimeMillis();
        List<String> done = shown.get(activity);
        if (done == null) {
            done = new ArrayList<>();
            shown.put(activity, done);
        }
        for (BaseConfigItem item : configs) {
            if (item == null || item.uuid == null || !uri.equals(item.uri) || done.contains(item.uuid)) {
                continue;
            }
            long start = item.getStartTimeStamp();
            long end = item.getEndTimeStamp();
            if ((start > 0 && now < start) || (end > 0 && now > end)) {
                continue;
            }
            ConfigFrequencyStore frequency = PopFrequencyManager.select();
            if (frequency.checkConfigFrequencyInfo(item) > 0) {
                continue;
            }
            View layer = layerView(activity, new PopRequest(item, uri));
            if (layer != null) {
                done.add(item.uuid);
                frequency.updateConfigFrequencyInfo(item);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private View layerView(Activity activity, PopRequest request) {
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
        final FrameLayout layer = new FrameLayout(activity);
        layer.setTag(LAYER_TAG);
        layer.setContentDescription("poplayer:" + item.uuid);
        layer.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        layer.setClickable(true);
        WebView web = new WebView(activity);
        web.loadUrl(url);
        layer.addView(web, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> {
            if (layer.getParent() instanceof ViewGroup) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
        });
        layer.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return layer;
    }

    private final class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = new WeakReference<>(activity);
            check(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            shown.remove(activity);
        }
    }
}
