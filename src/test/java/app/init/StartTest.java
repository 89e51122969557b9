package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.taobao.global.splash.intro.FirstEnteredActivity;
import com.taobao.tmoversea.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.platform.PlatformInfo;
import platform.global.kit.splash.enter.EnterPresenterImpl;

/** The start as a new user meets it: the app from the manifest, the launcher's next screen, the intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent launcherNext() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        new EnterPresenterImpl(launcher).onCreate(null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheIntroAndFinishingItStoresThatItWasSeen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);

        Intent next = launcherNext();
        assertEquals(FirstEnteredActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<FirstEnteredActivity> intro = Robolectric.buildActivity(FirstEnteredActivity.class, next).setup();
        TextView button = intro.get().findViewById(R.id.intro_skip_btn);
        assertEquals("Start shopping", button.getText().toString());
        assertFalse(PlatformInfo.getStorage().getBoolean("introFinished", false));
        button.performClick();

        assertTrue(intro.get().isFinishing());
        assertTrue(PlatformInfo.getStorage().getBoolean("introFinished", false));
    }

    @Test
    public void laterStartsSkipTheIntro() {
        PlatformInfo.getStorage().putBoolean("introFinished", true);
        Intent next = launcherNext();
        assertFalse(next != null && FirstEnteredActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
