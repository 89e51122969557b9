/*
 * Checks the device-level feature, which remote config under "deviceLevelConfig" switches on and
 * which then rates the device and adds a "device-level" header to the inner RPC instance. The
 * first test fakes a device, starts the main screen with the config off, pushes the config, then
 * starts the main screen again and polls until a level is set. The second drives the plugin's
 * resume, stop, resume sequence directly. Pushed values, saved flags and the header are
 * process-wide, so the @After step resets all of them.
 */
package app.devicelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.taobao.orange.OrangeConfig;
import com.tmall.falsework.platform.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;
import java.time.Duration;
import mtopsdk.mtop.intf.Mtop;

/** The main screen's device-level plugin: off until remote config turns it on, then it rates the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLevelTest {

    @After
    public void clear() {
        // Null clears a pushed key and saveConfig(false, false) the persisted flags; without these
        // resets a push from one test would carry into the next.
        OrangeConfig.getInstance().setConfig("deviceLevelConfig", "open", null);
        OrangeConfig.getInstance().setConfig("deviceLevelConfig", "addMtopHeader", null);
        DeviceLevelConfig.saveConfig(false, false);
        Mtop.instance("INNER", RuntimeEnvironment.getApplication()).getMtopConfig().headerParams.remove("device-level");
    }

    @Test
    public void remoteConfigTurnsItOnForTheNextMainScreen() throws InterruptedException {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 8 × 1024 × 1024 × 1024 = 8,589,934,592 bytes of total memory; the rating of this device
        // is asserted below as HIGH_LEVEL.
        memory.totalMem = 8L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        // Starting from UNKNOWN is what lets the polling loop below tell when a rating has
        // happened.
        DeviceInfo.getInstance().setDeviceLevel(DeviceInfo.DEVICE_LEVEL.UNKNOWN);
        Host host = new Host().start("").tap("Start shopping");
        // The main screen's plugins resume two seconds after it first goes idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With the config off, the first main screen adds no header.
        assertNull(Mtop.instance("INNER", RuntimeEnvironment.getApplication()).getMtopConfig().headerParams.get("device-level"));

        // A config push while the main screen shows is saved for its next start.
        OrangeConfig.getInstance().setConfig("deviceLevelConfig", "addMtopHeader", "true");
        OrangeConfig.getInstance().setConfig("deviceLevelConfig", "open", "true");
        // The push alone rates nothing; the level stays UNKNOWN until the main screen starts
        // again.
        assertEquals(DeviceInfo.DEVICE_LEVEL.UNKNOWN, DeviceInfo.getInstance().deviceLevel);

        host = new Host().start("");
        // The rating completes asynchronously, so sleep 20 ms and settle, at most 100 rounds,
        // about two seconds in all.
        for (int i = 0; i < 100 && DeviceInfo.getInstance().deviceLevel == DeviceInfo.DEVICE_LEVEL.UNKNOWN; i++) {
            Thread.sleep(20);
            host.settle();
        }
        assertEquals(DeviceInfo.DEVICE_LEVEL.HIGH_LEVEL, DeviceInfo.getInstance().deviceLevel);
        // The HIGH_LEVEL rating goes out as header value "3".
        assertEquals("3", Mtop.instance("INNER", RuntimeEnvironment.getApplication()).getMtopConfig().headerParams.get("device-level"));
    }

    @Test
    public void aConfigPushAfterThePluginStoppedAndResumedIsSaved() {
        DeviceLevelManager plugin = new DeviceLevelManager();
        // A stop between two resumes must not leave the plugin deaf to config pushes once it has
        // resumed again.
        plugin.onResume();
        plugin.onStop();
        plugin.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        OrangeConfig.getInstance().setConfig("deviceLevelConfig", "open", "true");
        // isOpen reading true shows the push reached the saved config.
        assertTrue(DeviceLevelConfig.isOpen());
    }
}
