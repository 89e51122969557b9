package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.taobao.global.maintab.navigator.NaviTabActivity;
import com.taobao.global.splash.enter.EnterActivity;
import com.taobao.global.splash.intro.FirstEnteredActivity;
import com.taobao.tmoversea.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.platform.PlatformInfo;
import host.Host;

/** The start as a new user meets it: the app from the manifest, its launcher, the intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheIntro() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Host host = new Host().start("");
        assertTrue(host.top() instanceof FirstEnteredActivity);
        assertTrue(host.texts().contains("Start shopping"));
    }

    @Test
    public void startShoppingOpensTheMainScreenOnTheHomeTab() {
        Host host = new Host().start("");
        host.tap("Start shopping");

        assertTrue(String.valueOf(host.top()), host.top() instanceof NaviTabActivity);
        NaviTabActivity main = (NaviTabActivity) host.top();
        assertEquals(R.id.navigation_home, main.navController.getCurrentDestination().getId());
        assertEquals(R.id.navigation_home, main.bottomNav.getSelectedItemId());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("Home", "Mall", "Account")));
    }

    @Test
    public void finishingTheIntroStoresThatItWasSeen() {
        ActivityController<FirstEnteredActivity> intro = Robolectric.buildActivity(FirstEnteredActivity.class).setup();
        TextView button = intro.get().findViewById(R.id.intro_skip_btn);
        assertFalse(PlatformInfo.getStorage().getBoolean("introFinished", false));
        button.performClick();

        assertTrue(intro.get().isFinishing());
        assertTrue(PlatformInfo.getStorage().getBoolean("introFinished", false));
    }

    @Test
    public void laterStartsSkipTheIntro() {
        PlatformInfo.getStorage().putBoolean("introFinished", true);
        Robolectric.buildActivity(EnterActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertFalse(next != null && FirstEnteredActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
