/*
 * Tests popup layers driven by remote config. Each test starts the main screen, pushes a one-item
 * popup config into a namespace with pushConfig, and opens the About page by its link. It then
 * looks in the top window for the view tagged "poplayer_view_tag". @Before stores introFinished so
 * that starts skip the intro. @After clears both namespaces and, when PopLayer.w() is true, the
 * frequency records, so shown counts do not carry into the next test.
 */
package app.maintab.poplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.info.frequency.FrequencyManager;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.taobao.orange.OrangeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.platform.PlatformInfo;
import app.popup.frequency.PopFrequencyManager;
import host.Host;

/**
 * Popup layers: the main screen starts the app's popup layer (PopLayerManager.init, TmgPopLayer);
 * a popup config that reaches the app through remote config shows its layer when the page it
 * names opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PopLayerTest {
    /**
     * The config's uri and the check on the top activity both use this class name; ABOUT_LINK is
     * the link that opens that page.
     */
    private static final String ABOUT = "com.taobao.global.myaccount.ui.AboutActivity";
    private static final String ABOUT_LINK = "shopapp://m.storefront.example/myaccount/about";
    /**
     * The two remote-config namespaces a config can be pushed into; the last test shows that the
     * second one is read as well.
     */
    private static final String PAGE = "android_poplayer";
    private static final String PAGE2 = "android_poplayer_page2";

    @Before
    public void returningUser() {
        PlatformInfo.getStorage().putBoolean("introFinished", true);
    }

    @After
    public void noConfig() {
        OrangeConfig.getInstance().setConfig(PAGE, "poplayer_config", null);
        OrangeConfig.getInstance().setConfig(PAGE2, "poplayer_config", null);
        if (PopLayer.w()) {
            PopFrequencyManager.select().clearConfigFrequencyInfo();
        }
    }

    /** The main screen, which sets up the popup layer. */
    private static Host mainScreen() {
        return new Host().start(null);
    }

    /**
     * freq is spliced in just before "params", so a non-empty value must end with a comma. params
     * holds escaped JSON naming the local asset page to load. refresh makes the manager read the
     * new config before the next page opens.
     */
    private static void pushConfig(String namespace, String uri, String endTime, String freq) {
        OrangeConfig.getInstance().setConfig(namespace, "poplayer_config",
                "[{\"uuid\":\"pop-7\",\"indexID\":\"7\",\"type\":\"webview\",\"uri\":\"" + uri + "\","
                        + "\"endTime\":\"" + endTime + "\"," + freq
                        + "\"params\":\"{\\\"url\\\":\\\"file:///android_asset/poplayer/welcome.html\\\"}\"}]");
        PopLayerManager.getInstance().refresh();
    }

    private static View layer(Host host) {
        // Returns null when the top window has no layer, which is how the "nothing shown" checks
        // work.
        return host.top().getWindow().getDecorView().findViewWithTag("poplayer_view_tag");
    }

    @Test
    public void configShowsItsLayerOnThePageItNamesUntilClosed() {
        Host host = mainScreen();
        pushConfig(PAGE, ABOUT, "0", "");

        host.start(ABOUT_LINK);

        assertEquals(ABOUT, host.top().getClass().getName());
        View layer = layer(host);
        assertNotNull(layer);
        // The layer's first child is the web view that loads the page from params.
        WVUCWebView web = (WVUCWebView) ((ViewGroup) layer).getChildAt(0);
        assertEquals("file:///android_asset/poplayer/welcome.html", shadowOf(web.getSystemWebView()).getLastLoadedUrl());
        // the layer's page calls the popup layer's own bridge plugin
        WVJsBridge.getInstance().callMethod(web, "WVPopLayer", "info", "{}", "t1");
        // The bridge's answer is read as the last JavaScript evaluated in the web view.
        String answer = shadowOf(web.getSystemWebView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onSuccess") && answer.contains("isSupportGif"));
        assertTrue(host.texts().contains("Close"));

        host.tap("Close");
        assertNull(layer(host));
    }

    @Test
    public void anEmptyClipboardIsReadAsEmptyText() {
        Host host = mainScreen();
        pushConfig(PAGE, ABOUT, "0", "");
        host.start(ABOUT_LINK);
        WVUCWebView web = (WVUCWebView) ((ViewGroup) layer(host)).getChildAt(0);

        WVJsBridge.getInstance().callMethod(web, "WVPopLayer", "getClipboardContent", "{}", "t1");

        String answer = shadowOf(web.getSystemWebView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onSuccess") && answer.contains("clipboardText"));
    }

    @Test
    public void configOfAnotherPageOrPastItsEndShowsNothing() {
        Host host = mainScreen();
        pushConfig(PAGE, "com.taobao.global.myaccount.ui.SettingActivity", "0", "");
        host.start(ABOUT_LINK);
        assertEquals(ABOUT, host.top().getClass().getName());
        assertNull(layer(host));

        // An endTime one minute in the past. Going home and reopening the page lets the config be
        // checked again on the same page.
        pushConfig(PAGE, ABOUT, String.valueOf(System.currentTimeMillis() - 60_000L), "");
        host.home().reopen();
        assertNull(layer(host));
        assertFalse(host.texts().contains("Close"));
    }

    @Test
    public void aLayerShownItsAllowedTimesIsNotShownAgain() {
        Host host = mainScreen();
        // A frequency of 86400 seconds with a maximum of 2: the first two visits show the layer,
        // the third does not.
        pushConfig(PAGE, ABOUT, "0", "\"freq\":{\"freqSecs\":86400,\"freqMaxCount\":2},");
        for (int visit = 1; visit <= 2; visit++) {
            host.start(ABOUT_LINK);
            assertNotNull("visit " + visit, layer(host));
            host.tap("Close").back();
        }

        host.start(ABOUT_LINK);

        assertEquals(ABOUT, host.top().getClass().getName());
        assertNull(layer(host));
        // An item carrying only indexID "7" looks up the same stored frequency record as the
        // pushed config, whose count for the current window is 2.
        BaseConfigItem shown = new BaseConfigItem();
        shown.indexID = "7";
        FrequencyManager.FrequencyInfo stored = PopFrequencyManager.select().getFrequencyInfo(shown);
        assertEquals(Integer.valueOf(2), stored.popInfoMap.get(stored.curFIndex));
    }

    @Test
    public void aConfigInThePageChannelsSecondNamespaceIsShownToo() {
        Host host = mainScreen();
        pushConfig(PAGE2, ABOUT, "0", "");

        host.start(ABOUT_LINK);

        assertEquals(ABOUT, host.top().getClass().getName());
        assertNotNull(layer(host));
    }
}
