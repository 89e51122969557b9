/*
 * Fakes the main screen's start by calling the launch handler's two home callbacks, then checks
 * what the weex task set up in the Weex engine. One test pushes a link through the engine's
 * navigator and expects the app page on top; one signs in first and asks the user module adapter
 * who is signed in; one looks up registered component and module classes by name. Each test calls
 * mainScreenStarted before its checks.
 */
package app.hybrid.weex;

import android.app.Activity;

import com.taobao.global.hybrid.weex.component.ScrollTextArea;
import com.taobao.global.hybrid.weex.component.WxMaskCompat;
import com.taobao.global.hybrid.weex.module.WXPrefetchStreamModule;
import com.taobao.global.init.lifecycle.InitLifecycleHandler;
import com.taobao.global.myaccount.ui.AboutActivity;
import com.taobao.global.poplayer.view.weextool.PopLayerTrackingEventModule;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;
import com.tmall.falsework.servicehub.ServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import host.Host;
import sdk.weex.AppContext;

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
        // beforeHomeCreate then onHomeInit, in the order the main screen reports them.
        launch.beforeHomeCreate();
        launch.onHomeInit();
        // A throwaway Host settles so the stages the launch engine scheduled have run before the
        // test goes on.
        new Host().settle();
    }

    @Test
    public void weexPageLinkOpensTheAppPage() {
        mainScreenStarted();
        // A plain set-up activity stands as the page the push comes from.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // The push takes JSON with a url path and returns true when it handled the link.
        assertTrue(WXSDKEngine.getNavigator().push(page, "{\"url\":\"/myaccount/about\"}"));

        // The navigation runs when settled; only then is the app page on top.
        Host host = new Host().settle();
        assertEquals(AboutActivity.class, host.top().getClass());
    }

    @Test
    public void aWeexPageAskingWhoIsSignedInLearnsTheUser() {
        // The user signs in before the start, so the adapter built at start finds a signed-in
        // user.
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        mainScreenStarted();
        Map<String, Object> told = new HashMap<>();
        AppContext.getInstance().getUserModuleAdapter().getUserInfo(RuntimeEnvironment.getApplication(), new JSCallback() {
            @Override
            public void invoke(Object data) {
                // The callback's data is cast unchecked to a map and copied so the asserts can
                // read it afterwards.
                told.putAll((Map<String, Object>) data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                // A keep-alive answer goes through the same path as a one-time answer.
                invoke(data);
            }
        });

        assertEquals(true, told.get("isLogin"));
        // userId is compared with a fixed string, while name is compared with Login's current
        // nick.
        assertEquals("1000001", told.get("userId"));
        assertEquals(Login.getNick(), told.get("name"));
    }

    @Test
    public void weexEngineHasTheAppComponents() {
        mainScreenStarted();

        // Components and modules are looked up by the names Weex pages use, and each must map to
        // the app's own class.
        assertEquals(ScrollTextArea.class, WXSDKEngine.getComponent("textarea"));
        assertEquals(WxMaskCompat.class, WXSDKEngine.getComponent("mask"));
        assertEquals(WXPrefetchStreamModule.class, WXSDKEngine.getModule("prefetch-stream"));
        assertEquals(PopLayerTrackingEventModule.class, WXSDKEngine.getModule("PopLayerTrackingEventModule"));
    }
}
