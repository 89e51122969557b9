package app.startup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.startup2.AppBootLauncher;
import app.startup2.AppStartupTasks;
import app.startup2.CrashSdkStartupTasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Each process of the app gets its own task set: main, the push channel, any other (crash reporting only). */
@RunWith(RobolectricTestRunner.class)
public class ProcessTaskSetTest {

    private Object taskSetIn(String processName, String key) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = processName;
        info.pid = android.os.Process.myPid();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        return new ModuleProviderFactory().create(app, key).get();
    }

    @Test
    public void eachProcessGetsItsTaskSet() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertTrue(taskSetIn(pkg, "release") instanceof AppStartupTasks);
        assertTrue(taskSetIn(pkg + ":channel", "release") instanceof AppBootLauncher);
        assertTrue(taskSetIn(pkg + ":remote", "release") instanceof CrashSdkStartupTasks);
    }

    @Test(expected = IllegalStateException.class)
    public void aLaunchModuleOtherThanReleaseOrDebugIsRefused() {
        new ModuleProviderFactory().create(RuntimeEnvironment.getApplication(), "beta");
    }
}
