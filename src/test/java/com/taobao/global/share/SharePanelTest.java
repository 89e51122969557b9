package com.taobao.global.share;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.hybrid.HybridActivity;
import com.taobao.global.hybrid.h5.BaseH5Fragment;
import com.tmall.falsework.platform.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.hybrid.plugin.HybridPluginInfo;
import app.hybrid.webview.HybridConfig;
import app.hybrid.webview.HybridInitializer;
import app.lifecycle.AppStateMonitor;
import app.share.util.ClickThrottle;
import share.weex.plugin.WvShareModule;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share from a web page: the page (opened by /hybrid/page) calls the share bridge module
 * "GBWVShareModule" with doShare; the share panel opens over the page with its platforms.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    /** Keeps what the module answers the page (the share outcome is in data.status). */
    static class Answer extends WVCallBackContext {
        String json;

        Answer() {
            super(null);
        }

        @Override
        public void success(WVResult result) {
            json = result.toJsonString();
        }

        @Override
        public void error(WVResult result) {
            json = result.toJsonString();
        }
    }

    private Application app;

    @Before
    public void appStarted() {
        app = RuntimeEnvironment.getApplication();
        DeviceInfo.init();
        // The "windvane" start task with its share module, and the share service in the hub.
        AppStateMonitor.getInstance().init(app);
        HybridConfig config = new HybridConfig();
        config.plugins = new HybridPluginInfo[]{new WvShareModule()};
        config.primaryHosts = new String[]{""};
        config.fallbackHosts = new String[]{""};
        config.serverName = "";
        config.trustedHosts = new String[]{"", ""};
        HybridInitializer.initHybrid(app, config);
        // A fresh process: no share tap before this one (the tap throttle is process-wide).
        ClickThrottle.lastClickTime = 0;
    }

    private Answer share(String params) {
        ARouter.getInstance().build("/hybrid/page").withString("targetUrl", "http://127.0.0.1/item.html").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        BaseH5Fragment h5 = (BaseH5Fragment) page.getSupportFragmentManager().findFragmentByTag(HybridActivity.FRAGMENT_TAG);
        // The user taps share a while after the page opened (taps within a second are dropped).
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        WVApiPlugin plugin = WVPluginManager.createPlugin("GBWVShareModule");
        assertNotNull(plugin);
        plugin.initialize(page, h5.getWebView());
        Answer answer = new Answer();
        assertTrue(plugin.execute("doShare", params, answer));
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        return answer;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void aPagesShareCallOpensThePanelWithItsPlatforms() {
        Answer answer = share("{\"shareTitleRichText\":\"Trail Running Jacket\",\"webUrl\":\"http://127.0.0.1/item.html\",\"panelTitle\":\"Share this product\"}");
        assertNull(answer.json, answer.json);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull("the share panel shows", panel);
        assertTrue(panel.isShowing());
        List<String> texts = new ArrayList<>();
        collect(panel.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Share this product"));
    }

    @Test
    public void anEmptyShareIsRefused() {
        Answer answer = share("{\"panelTitle\":\"Share this product\"}");
        assertNotNull(answer.json);
        assertTrue(answer.json, answer.json.contains("\"status\":0"));
    }
}
