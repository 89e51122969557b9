/*
 * Checks the web bridge plugin registered by the "windvane" start task. logFromPage sends the main
 * screen's reports through the InitLifecycleHandler from ServiceHub, waits for the plugin
 * "TMGWVLogADEvent" to exist, and calls its logCustomEvent action with the given JSON. It returns
 * what the callback recorded.
 */
package app.monitor.adevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.global.init.lifecycle.InitLifecycleHandler;
import com.tmall.falsework.servicehub.ServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "windvane" start task, run when the main screen reports its start: a web page's ad event goes
 * through the bridge plugin it registers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdEventTaskTest {

    /**
     * Records "ok" on success and the message on error; result stays null if neither is called. It
     * is built with no web view.
     */
    static class Answer extends WVCallBackContext {
        String result;

        Answer() {
            super(null);
        }

        @Override
        public void success() {
            result = "ok";
        }

        @Override
        public void error(String message) {
            result = message;
        }
    }

    private String logFromPage(String params) {
        InitLifecycleHandler home = ServiceHub.getService(InitLifecycleHandler.class);
        home.beforeHomeCreate();
        home.onHomeInit();
        // The task runs on the start's worker pool.
        WVApiPlugin plugin = null;
        // Up to 100 rounds of idling the main looper and sleeping 20 ms, about two seconds, while
        // the task finishes on the worker pool.
        for (int i = 0; i < 100 && plugin == null; i++) {
            shadowOf(getMainLooper()).idle();
            plugin = WVPluginManager.createPlugin("TMGWVLogADEvent");
            if (plugin == null) {
                try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
        }
        assertNotNull(plugin);
        plugin.initialize(RuntimeEnvironment.getApplication(), null);
        Answer answer = new Answer();
        // The result is read right after execute returns, so the test relies on the plugin
        // answering before it returns.
        assertTrue(plugin.execute("logCustomEvent", params, answer));
        return answer.result;
    }

    @Test
    public void aPageLogsAnAdEvent() {
        assertEquals("ok", logFromPage("{\"a\":\"ad_click\",\"b\":[0],\"c\":{\"id\":\"7\"}}"));
    }

    @Test
    public void anEventWithoutNameIsRefused() {
        // With no "a" event name in the parameters, the plugin refuses the call with this error.
        assertEquals("HY_PARAM_ERR", logFromPage("{\"b\":[0]}"));
    }
}
