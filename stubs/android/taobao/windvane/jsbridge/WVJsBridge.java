// Stand-in for the web container's JS bridge (android.taobao.windvane.jsbridge). A page's call
// names a registered plugin, an action, its params (JSON text) and a token; the bridge finds or
// makes that page's plugin instance and runs execute. Answers are written to the page as
// window.WindVane.onSuccess(token, json) / onFailure(token, json); an unknown plugin or action is
// answered HY_NO_HANDLER, a call a registered page auth check (WVAuthRegistry) refuses
// HY_NO_PERMISSION. Plugin instances, and each call's callback context (the page waits on it for
// its answer), live as long as their page view.
package android.taobao.windvane.jsbridge;

import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class WVJsBridge {
    public static final String TAG = "WVJsBridge";
    /** The name of the object the page's script calls. */
    public static final String JS_OBJECT = "__windvane__";
    public static final String NO_HANDLER = "HY_NO_HANDLER";
    public static final String NO_PERMISSION = "HY_NO_PERMISSION";

    private static final WVJsBridge INSTANCE = new WVJsBridge();

    private final Map<IWVWebView, Map<String, WVApiPlugin>> plugins = new WeakHashMap<>();
    private final Map<IWVWebView, List<WVCallBackContext>> calls = new WeakHashMap<>();
    private boolean enabled;

    private WVJsBridge() {
    }

    public static WVJsBridge getInstance() {
        return INSTANCE;
    }

    public void init() {
        enabled = true;
    }

    /** Whether pages may call plugins at all. */
    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isInit() {
        return enabled;
    }

    /** Runs a call of the page in view; the answer goes back to the page under token. */
    public void callMethod(IWVWebView view, String pluginName, String action, String params, String token) {
        WVCallBackContext callback = new WVCallBackContext(view, token);
        if (!enabled) {
            callback.error(new WVResult(NO_HANDLER));
            return;
        }
        if (!WVAuthRegistry.allows(view, pluginName, action, params)) {
            callback.error(new WVResult(NO_PERMISSION));
            return;
        }
        WVApiPlugin plugin = plugin(view, pluginName);
        if (plugin == null) {
            Log.w(TAG, "no plugin " + pluginName);
            callback.error(new WVResult(NO_HANDLER));
            return;
        }
        synchronized (this) {
            calls.computeIfAbsent(view, v -> new ArrayList<>()).add(callback);
        }
        boolean handled;
        try {
            handled = plugin.execute(action, params, callback);
        } catch (RuntimeException e) {
            Log.e(TAG, pluginName + "." + action + " failed", e);
            callback.error(e.getMessage());
            return;
        }
        if (!handled) {
            callback.error(new WVResult(NO_HANDLER));
        }
    }

    private synchronized WVApiPlugin plugin(IWVWebView view, String name) {
        Map<String, WVApiPlugin> byName = plugins.get(view);
        if (byName == null) {
            byName = new HashMap<>();
            plugins.put(view, byName);
        }
        WVApiPlugin plugin = byName.get(name);
        if (plugin == null) {
            plugin = WVPluginManager.createPlugin(name);
            if (plugin != null) {
                plugin.initialize(view.getContext(), view);
                byName.put(name, plugin);
            }
        }
        return plugin;
    }

    public synchronized void onActivityResult(IWVWebView view, int requestCode, int resultCode, Intent data) {
        Map<String, WVApiPlugin> byName = plugins.get(view);
        if (byName != null) {
            for (WVApiPlugin plugin : byName.values()) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public synchronized void onDestroy(IWVWebView view) {
        calls.remove(view);
        Map<String, WVApiPlugin> byName = plugins.remove(view);
        if (byName != null) {
            for (WVApiPlugin plugin : byName.values()) {
                plugin.onDestroy();
            }
        }
    }

    void answer(IWVWebView view, String token, boolean ok, String json, boolean keepAlive) {
        if (view == null) {
            return;
        }
        String script = "window.WindVane&&WindVane." + (ok ? "onSuccess" : "onFailure") + "("
                + JSONObject.quote(token == null ? "" : token) + "," + JSONObject.quote(json == null ? "{}" : json)
                + "," + keepAlive + ");";
        view.evaluateJavascript(script);
    }

    public static String fireEventScript(String event, String data) {
        return "document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ",{detail:JSON.parse("
                + JSONObject.quote(data == null ? "{}" : data) + ")}));";
    }
}
