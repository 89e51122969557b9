package app.maintab.poplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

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
 * Popup layers: the main screen starts the popup layer (PopLayerManager.init); a popup config that
 * reaches the app through remote config shows its layer when the page it names opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PopLayerTest {
    private static final String ABOUT = "com.taobao.global.myaccount.ui.AboutActivity";
    private static final String ABOUT_LINK = "shopapp://m.storefront.example/myaccount/about";

    @Before
    public void mainScreenStartsThePopupLayer() {
        PlatformInfo.getStorage().putBoolean("introFinished", true);
        PopLayerManager.getInstance().release();
        PopLayerManager.getInstance().init();
        PopFrequencyManager.select().clearConfigFrequencyInfo();
    }

    @After
    public void noConfig() {
        OrangeConfig.getInstance().setConfig("android_poplayer", "poplayer_config", null);
        PopLayerManager.getInstance().release();
    }

    private static void pushConfig(String uri, String endTime) {
        pushConfig(uri, endTime, "");
    }

    private static void pushConfig(String uri, String endTime, String freq) {
        OrangeConfig.getInstance().setConfig("android_poplayer", "poplayer_config",
                "[{\"uuid\":\"pop-7\",\"indexID\":\"7\",\"type\":\"webview\",\"uri\":\"" + uri + "\","
                        + "\"endTime\":\"" + endTime + "\"," + freq
                        + "\"params\":\"{\\\"url\\\":\\\"file:///android_asset/poplayer/welcome.html\\\"}\"}]");
        PopLayerManager.getInstance().refresh();
    }

    @Test
    public void configShowsItsLayerOnThePageItNamesUntilClosed() {
        pushConfig(ABOUT, "0");

        Host host = new Host().start(ABOUT_LINK);

        assertEquals(ABOUT, host.top().getClass().getName());
        View layer = host.top().getWindow().getDecorView().findViewWithTag("poplayer_view_tag");
        assertNotNull(layer);
        WebView web = (WebView) ((android.view.ViewGroup) layer).getChildAt(0);
        assertEquals("file:///android_asset/poplayer/welcome.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(host.texts().contains("Close"));

        host.tap("Close");
        assertNull(host.top().getWindow().getDecorView().findViewWithTag("poplayer_view_tag"));
    }

    @Test
    public void configOfAnotherPageOrPastItsEndShowsNothing() {
        pushConfig("com.taobao.global.myaccount.ui.SettingActivity", "0");
        Host host = new Host().start(ABOUT_LINK);
        assertNull(host.top().getWindow().getDecorView().findViewWithTag("poplayer_view_tag"));

        pushConfig(ABOUT, String.valueOf(System.currentTimeMillis() - 60_000L));
        host.home().reopen();
        assertNull(host.top().getWindow().getDecorView().findViewWithTag("poplayer_view_tag"));
        assertFalse(host.texts().contains("Close"));
    }

    @Test
    public void aLayerShownItsAllowedTimesIsNotShownAgain() {
        pushConfig(ABOUT, "0", "\"freq\":{\"freqSecs\":86400,\"freqMaxCount\":2},");
        Host host = new Host();
        for (int visit = 1; visit <= 2; visit++) {
            host.start(ABOUT_LINK);
            assertNotNull("visit " + visit, host.top().getWindow().getDecorView().findViewWithTag("poplayer_view_tag"));
            host.tap("Close").back();
        }

        host.start(ABOUT_LINK);

        assertEquals(ABOUT, host.top().getClass().getName());
        assertNull(host.top().getWindow().getDecorView().findViewWithTag("poplayer_view_tag"));
        BaseConfigItem shown = new BaseConfigItem();
        shown.indexID = "7";
        FrequencyManager.FrequencyInfo stored = PopFrequencyManager.select().getFrequencyInfo(shown);
        assertEquals(Integer.valueOf(2), stored.popInfoMap.get(stored.curFIndex));
    }
}
