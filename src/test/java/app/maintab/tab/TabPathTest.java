package app.maintab.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.maintab.navigator.NaviTabActivity;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.platform.PlatformInfo;
import host.Host;

/**
 * Router rewrites: a page's menu routes to /maintab/cart (DefaultMenuListener);
 * TabUriResolver turns the tab's path into the main screen with that tab's index, and the main
 * screen under the page comes back on that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TabPathTest {
    private Host host;
    private NaviTabActivity main;

    @Before
    public void mainScreenWithAPageOverIt() {
        PlatformInfo.getStorage().putBoolean("introFinished", true);
        host = new Host().start(null);
        assertTrue(String.valueOf(host.top()), host.top() instanceof NaviTabActivity);
        main = (NaviTabActivity) host.top();
        ARouter.getInstance().build("/myaccount/about").navigation(main);
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() != main);
    }

    @Test
    public void cartPathBringsBackTheMainScreenOnTheCartTab() {
        // The cart's query needs the user: signed out, the cart tab opens the sign-in screen over it.
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        host.settle();
        ARouter.getInstance().build(Uri.parse("/maintab/cart")).navigation();
        host.settle();

        assertSame(main, host.top());
        assertEquals(R.id.navigation_cart, main.navController.getCurrentDestination().getId());
        assertEquals(R.id.navigation_cart, main.bottomNav.getSelectedItemId());
    }
}
