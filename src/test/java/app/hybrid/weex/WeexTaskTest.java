package app.hybrid.weex;

import android.app.Activity;

import com.taobao.global.hybrid.weex.component.ScrollTextArea;
import com.taobao.global.hybrid.weex.component.WxMaskCompat;
import com.taobao.global.hybrid.weex.module.WXPrefetchStreamModule;
import com.taobao.global.init.lifecycle.InitLifecycleHandler;
import com.taobao.global.myaccount.ui.AboutActivity;
import com.taobao.global.poplayer.view.weextool.PopLayerTrackingEventModule;
import com.taobao.weex.WXSDKEngine;
import com.tmall.falsework.servicehub.ServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The "weex" start task (syncCookies stage, after "windvane"): once the main screen reports its start,
 * the Weex engine has the app's components and modules, and a Weex page's navigator push opens the
 * app's page for the link.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexTaskTest {

    private static void mainScreenStarted() {
        // What the main screen (NaviTabActivity) reports to the launch engine as it comes up.
        InitLifecycleHandler launch = ServiceHub.getService(InitLifecycleHandler.class);
        launch.beforeHomeCreate();
        launch.onHomeInit();
        new Host().settle();
    }

    @Test
    public void weexPageLinkOpensTheAppPage() {
        mainScreenStarted();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(WXSDKEngine.getNavigator().push(page, "{\"url\":\"/myaccount/about\"}"));

        Host host = new Host().settle();
        assertEquals(AboutActivity.class, host.top().getClass());
    }

    @Test
    public void weexEngineHasTheAppComponents() {
        mainScreenStarted();

        assertEquals(ScrollTextArea.class, WXSDKEngine.getComponent("textarea"));
        assertEquals(WxMaskCompat.class, WXSDKEngine.getComponent("mask"));
        assertEquals(WXPrefetchStreamModule.class, WXSDKEngine.getModule("prefetch-stream"));
        assertEquals(PopLayerTrackingEventModule.class, WXSDKEngine.getModule("PopLayerTrackingEventModule"));
    }
}
