/*
 * Runs the windvane start step with a plugin list and host settings, then calls bridge plugins the
 * way a page would. call() creates a plugin by name, runs one action with JSON params and polls
 * the main looper until the Answer has captured a success or an error. Two tests cover the RPC
 * plugin: a call with api, v and data gets an answer containing "moduleList", one without an api
 * fails. A third drives an activity to the background and back and reads the offline-package
 * downloader's private appBackground flag.
 */
package app.hybrid.webview;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.global.message.jsbridge.IMWvPluginRegister;
import com.taobao.global.hybrid.h5.plugin.mtop.HybridMtopWVPlugin;

import android.app.Activity;
import android.taobao.windvane.packageapp.zipapp.ZipAppDownloaderQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.hybrid.plugin.HybridPluginInfo;
import app.lifecycle.AppStateMonitor;
import app.login.h5.UserInfoPlugin;
import plugin.scanqrcode.ScanQRCodePlugin;
import share.weex.plugin.WvShareModule;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "windvane" start task (HybridInitializer.initHybrid with the task's plugin list) registers
 * the web bridge plugins; a page's RPC call through "MtopWVPlugin" is answered by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class WindvaneTaskTest {

    /** Keeps what the plugin answers the page. */
    static class Answer extends WVCallBackContext {
        /**
         * Both stay null until the plugin answers; call() polls until either is set.
         */
        String ok;
        String failed;

        Answer() {
            // No web view is given; the answer is read only through the overridden success and
            // error.
            super(null);
        }

        @Override
        public void success(String json) {
            ok = json;
        }

        @Override
        public void error(String message) {
            failed = message;
        }
    }

    @Before
    public void windvaneTask() {
        // The app's start inits the app-state monitor before its tasks (AppBootstrap's step).
        AppStateMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        // The config is filled field by field and handed to initHybrid once; the plugins listed
        // are the ones registered for pages.
        HybridConfig config = new HybridConfig();
        config.plugins = new HybridPluginInfo[]{new WvShareModule(), new ScanQRCodePlugin(), new UserInfoPlugin(), new IMWvPluginRegister()};
        config.primaryHosts = new String[]{""};
        config.fallbackHosts = new String[]{""};
        config.serverName = "";
        config.trustedHosts = new String[]{"", ""};
        HybridInitializer.initHybrid(RuntimeEnvironment.getApplication(), config);
    }

    private Answer call(String plugin, String action, String params) {
        // createPlugin gives null for a name that was never registered, which the assert turns
        // into a readable failure.
        WVApiPlugin p = WVPluginManager.createPlugin(plugin);
        assertNotNull(plugin + " is registered", p);
        // Initialized with the application context and no web view, as no page is loaded.
        p.initialize(RuntimeEnvironment.getApplication(), null);
        Answer answer = new Answer();
        // True only means the action was accepted; the answer arrives later through Answer.
        assertTrue(p.execute(action, params, answer));
        // At most 100 rounds of an idle plus a 20 ms sleep, about two seconds, give a backend
        // answer posted to the main looper time to land; an interrupt is restored rather than
        // swallowed.
        for (int i = 0; i < 100 && answer.ok == null && answer.failed == null; i++) {
            shadowOf(getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        return answer;
    }

    @Test
    public void aPagesRpcCallIsAnsweredByTheBackend() {
        // The bridge name "MtopWVPlugin" resolves to the app's own RPC plugin class.
        assertEquals(HybridMtopWVPlugin.class, WVPluginManager.createPlugin("MtopWVPlugin").getClass());
        // api, v and data are the fields the page sends; data here is an empty object.
        Answer answer = call("MtopWVPlugin", "send", "{\"api\":\"mtop.global.user.biz.getMyAccountInfo\",\"v\":\"1.0\",\"data\":{}}");
        assertNotNull(answer.ok);
        assertTrue(answer.ok, answer.ok.contains("moduleList"));
    }

    @Test
    public void aCallWithoutAnApiIsRefused() {
        // The call names a version but no api, so the plugin must answer through error.
        Answer answer = call("MtopWVPlugin", "send", "{\"v\":\"1.0\"}");
        assertNotNull(answer.failed);
    }

    @Test
    public void offlinePackageDownloadsAreToldWhenTheAppGoesToTheBackgroundAndBack() {
        // Run what the init step posted to the main looper before the first activity exists.
        shadowOf(getMainLooper()).idle();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // The field is private, so it is read by reflection; a fresh foreground activity leaves it
        // false.
        assertFalse(ReflectionHelpers.<Boolean>getField(ZipAppDownloaderQueue.getInstance(), "appBackground"));

        page.pause().stop();
        // After stop, the main looper is advanced by 100 ms before the flag is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ReflectionHelpers.<Boolean>getField(ZipAppDownloaderQueue.getInstance(), "appBackground"));

        page.start();
        // Back in the foreground, the flag is false again on start without any idling.
        assertFalse(ReflectionHelpers.<Boolean>getField(ZipAppDownloaderQueue.getInstance(), "appBackground"));
    }
}
