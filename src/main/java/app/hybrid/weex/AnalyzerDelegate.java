package app.hybrid.weex;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;

import app.log.Logger;
import app.platform.PlatformInfo;

/**
 * The Weex page container's hook for the page analyser used while developing: in a debug build it
 * logs the container's lifecycle and the render of its page (view made, rendered, errors) with the
 * time since the container was made; in a release build it does nothing.
 */
public class AnalyzerDelegate {
    private static final String TAG = "AnalyzerDelegate";

    public final Context context;
    public final boolean enabled;
    public long createdAt;

    public AnalyzerDelegate(Context context) {
        this.context = context;
        this.enabled = PlatformInfo.isDebug();
    }

    private void log(String what) {
        if (enabled) {
            Logger.debugFormat("Hybrid", TAG, "%s after %d ms", what, System.currentTimeMillis() - createdAt);
        }
    }

    public void onCreate() {
        createdAt = System.currentTimeMillis();
        log("onCreate");
    }

    public void onStart() {
        log("onStart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onWeexViewCreated(WXSDKInstance instance, View view) {
        log("view created for " + (instance == null ? null : instance.getBundleUrl()));
    }

    public void onWeexRenderSuccess(WXSDKInstance instance) {
        log("rendered " + (instance == null ? null : instance.getBundleUrl()));
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
        log("render error " + errCode + ": " + msg);
    }
}
