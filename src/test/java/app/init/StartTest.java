/*
 * Drives a new user's start through Host under Robolectric: open with an empty link, tap through
 * the intro, then check screens, stored flags, gateway headers and log lines. Waits for work that
 * runs off the main thread use loops of up to 100 rounds. Each round sleeps 50 ms and settles the
 * host, so a wait gives up after about five seconds and the assertion after it reports what was
 * seen. The safe-mode and monitor tests look up the "release" module through ModuleManager after a
 * start and start single tasks on it directly.
 */
package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.maintab.navigator.NaviTabActivity;
import com.taobao.global.splash.enter.EnterActivity;
import com.taobao.global.splash.intro.FirstEnteredActivity;
import com.taobao.tmoversea.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

import app.platform.PlatformInfo;
import host.Host;

/** The start as a new user meets it: the app from the manifest, its launcher, the intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheIntro() {
        // Robolectric builds the application class named in the manifest, so this checks that the
        // manifest names MainApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // An empty link opens the launcher. With no introFinished flag stored, the intro ends up
        // on top.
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
        // The navigation controller's destination and the bottom bar's selection are checked
        // separately; both must be the home tab.
        assertEquals(R.id.navigation_home, main.navController.getCurrentDestination().getId());
        assertEquals(R.id.navigation_home, main.bottomNav.getSelectedItemId());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("Home", "Mall", "Messages", "Cart", "Account")));
    }

    @Test
    public void theMainScreenOpenedByRouteOnAFirstStartShowsTheIntroOverIt() {
        // Routes straight to the main screen without the launcher. settle lets the started
        // activities come up, and the intro still lands on top because introFinished is not
        // stored.
        ARouter.getInstance().build("/maintab/home").navigation(RuntimeEnvironment.getApplication());
        Host host = new Host().settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof FirstEnteredActivity);

        host.tap("Start shopping");
        assertTrue(String.valueOf(host.top()), host.top() instanceof NaviTabActivity);
    }

    @Test
    public void everyStartTaskFinishesWithoutAFault() throws InterruptedException {
        Host host = new Host().start("");
        host.tap("Start shopping");
        // The main screen's idle report starts the last stage; its pool tasks run off the main thread.
        List<String> started = new ArrayList<>();
        List<String> finished = new ArrayList<>();
        // Ends once every started task has also finished and cart_preload is among the finished
        // ones, or after 100 rounds. Both lists are rebuilt from the full log each round because
        // ShadowLog keeps every entry from the test.
        for (int i = 0; i < 100 && !(finished.containsAll(started) && finished.contains("cart_preload")); i++) {
            Thread.sleep(50);
            host.settle();
            started.clear();
            finished.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // 19 is the length of "start launch task: ", so the rest of the message is the
                // task name.
                if (item.msg.startsWith("start launch task: ")) started.add(item.msg.substring(19));
                // 20 is the length of "finish launch task: ", and the name runs to the first
                // comma; for example "finish launch task: mtop, …" yields "mtop".
                if (item.msg.startsWith("finish launch task: ")) finished.add(item.msg.substring(20, item.msg.indexOf(',')));
            }
        }
        assertTrue(finished.toString(), finished.containsAll(Arrays.asList("cookieManagerSetup", "security", "umid", "alivfs",
                "mtop", "orange", "phenix", "safemode", "crashsdk", "gcm", "router", "maintab", "homepage", "alipaysecurity",
                "account", "orangeLoadData", "cart_preload")));
        // The message shows both lists, so a task that started and never finished can be spotted.
        assertTrue(finished + " of " + started, finished.containsAll(started));
        List<String> faults = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The throwable is appended so that the check below can match on its message text.
            if (item.msg.contains(") failed to run")) faults.add(item.msg + " " + item.throwable);
        }
        // No Firebase app is configured in this build (no google-services values), so the push-token task
        // ends at Firebase's own refusal; the start goes on.
        assertEquals(faults.toString(), 1, faults.size());
        assertTrue(faults.get(0), faults.get(0).startsWith("Task(gcm) failed to run")
                && faults.get(0).contains("Default FirebaseApp is not initialized"));
    }

    @Test
    public void afterTheStartGatewayRequestsCarryTheSecuritySdksDeviceToken() throws InterruptedException {
        // Clears the header first, so only a value set during this start can end the wait below.
        MtopSetting.removeParam("INNER", MtopSetting.HEADER, "x-umt");
        Host host = new Host().start("");
        host.tap("Start shopping");
        // The map is fetched once and checked again after each round of waiting.
        Map<String, String> headers = Mtop.instance("INNER", RuntimeEnvironment.getApplication()).getMtopConfig().headerParams;
        for (int i = 0; i < 100 && !headers.containsKey("x-umt"); i++) {
            Thread.sleep(50);
            host.settle();
        }
        // The expected value is whatever token the security SDK returns for index 0 once the start
        // has run.
        String token = com.alibaba.wireless.security.open.SecurityGuardManager.getInstance(RuntimeEnvironment.getApplication())
                .getUMIDComp().getSecurityToken(0);
        assertEquals(token, headers.get("x-umt"));
    }

    @Test
    public void theProductPagesOpenedBeforeTheMainScreenAreCountedOnceItIsReady() throws InterruptedException {
        // The stored flag makes host.start below skip the intro and open the main screen.
        PlatformInfo.getStorage().putBoolean("introFinished", true);
        Host host = new Host();
        ARouter.getInstance().build("/product/detail").withString("url", "https://item.shop.example/products/900001.html")
                .navigation(RuntimeEnvironment.getApplication());
        host.settle();
        android.content.SharedPreferences pdp = PlatformInfo.getSharedPreferences("pdp_storage", android.content.Context.MODE_PRIVATE);
        // The product page opened before the main screen has put one view into the pending
        // page_count.
        assertEquals(1, pdp.getInt("page_count", 0));

        host.start("");
        boolean reported = false;
        for (int i = 0; i < 100 && !reported; i++) {
            Thread.sleep(50);
            host.settle();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // The |= keeps reported true once any log line matches, even while later lines are
                // still being scanned.
                reported |= item.msg.equals("count PDP/pdp_page_count 1.0");
            }
        }
        assertTrue(reported);
        // Once the count has been logged, the pending value is back to 0, so the same view is not
        // counted twice.
        assertEquals(0, pdp.getInt("page_count", 0));
    }

    @Test
    public void twoCrashesSoonAfterTheStartClearTheCacheAtTheNextSafeModeCheck() throws Exception {
        // The start installs the default uncaught-exception handler that the next lines call by
        // hand.
        new Host().start("");
        java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "feed.json");
        assertTrue(cached.createNewFile());
        Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
        crashes.uncaughtException(Thread.currentThread(), new IllegalStateException("first"));
        crashes.uncaughtException(Thread.currentThread(), new IllegalStateException("second"));
        // The crashes alone delete nothing; the file goes only when the safe-mode check runs.
        assertTrue(cached.exists());

        // The next start's "safemode" task.
        app.startup2.AppStartupTasks tasks = app.startup.ModuleManager.findModule("release");
        // Starting the safe-mode task here plays the part of the next start. settle runs its
        // main-thread work, and the loop then waits up to about five seconds for the deletion.
        tasks.createSafeModeTask().start();
        new Host().settle();
        for (int i = 0; i < 100 && cached.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(cached.exists());
    }

    @Test
    public void theSafeModeCheckDeletesAListedFilePastAnEntryWithoutItsTimes() throws Exception {
        new Host().start("");
        java.io.File listed = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "stale.json");
        assertTrue(listed.createNewFile());
        // Version 1 config with two delete entries. The first has no startTime or endTime and a
        // path that does not exist. The second names the created file, with a time window that
        // contains the present. The test checks that the first entry does not stop the second from
        // being applied.
        app.safemode.config.RemoteConfig.saveLocal("{\"version\":1,\"deleteFiles\":["
                + "{\"filePath\":\"/none/left.json\",\"maxCount\":\"1\"},"
                + "{\"filePath\":\"" + listed.getAbsolutePath() + "\",\"startTime\":\"2000-01-01 00:00:00\","
                + "\"endTime\":\"2999-01-01 00:00:00\",\"maxCount\":\"1\"}]}");

        // The next start's "safemode" task.
        app.startup2.AppStartupTasks tasks = app.startup.ModuleManager.findModule("release");
        tasks.createSafeModeTask().start();
        new Host().settle();
        for (int i = 0; i < 100 && listed.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(listed.exists());
    }

    @Test
    public void theApmTaskTagsTheMonitorWithTheAppsChannelAndBuild() {
        new Host().start("");
        // Re-initialises PlatformInfo after the start with the online environment and the "google"
        // channel; the task started below reads these values.
        PlatformInfo.init(RuntimeEnvironment.getApplication(), PlatformInfo.ENV_ONLINE, "google", "onlineKey");

        app.startup2.AppStartupTasks tasks = app.startup.ModuleManager.findModule("release");
        tasks.createActivityWhitelistTask().start();
        // startedWith holds the arguments the monitor was last started with, so the channel and
        // build code can be read back.
        Map<String, Object> args = com.alibaba.android.autoboot.starter.apm.TMGApmInitiator.startedWith;
        assertEquals("google", args.get("channel"));
        assertEquals(String.valueOf(PlatformInfo.getVersionCode()), args.get("appBuild"));
    }

    @Test
    public void afterTheStartEveryGatewayRequestCarriesTheDeviceToken() throws InterruptedException {
        // Cleared first for the same reason as x-umt above: only a token set during this start can
        // end the wait.
        MtopSetting.removeParam("INNER", MtopSetting.HEADER, "x-apdid-token");
        Host host = new Host().start("");
        host.tap("Start shopping");
        // The "mtop" task installs the request hooks, the first screen's "alipaysecurity" task asks for the token.
        Map<String, String> headers = Mtop.instance("INNER", RuntimeEnvironment.getApplication()).getMtopConfig().headerParams;
        for (int i = 0; i < 100 && !headers.containsKey("x-apdid-token"); i++) {
            Thread.sleep(50);
            host.settle();
        }
        // getOrDefault with an empty default makes a missing header fail the same way as an empty
        // one.
        assertFalse(headers.toString(), headers.getOrDefault("x-apdid-token", "").isEmpty());
    }

    @Test
    public void finishingTheIntroStoresThatItWasSeen() {
        Host host = new Host().start("");
        // Before the skip button is tapped, the flag is still unset.
        assertFalse(PlatformInfo.getStorage().getBoolean("introFinished", false));
        host.tap(host.top().findViewById(R.id.intro_skip_btn));

        assertFalse(String.valueOf(host.top()), host.top() instanceof FirstEnteredActivity);
        assertTrue(PlatformInfo.getStorage().getBoolean("introFinished", false));
    }

    @Test
    public void laterStartsSkipTheIntro() {
        PlatformInfo.getStorage().putBoolean("introFinished", true);
        // setup takes the launcher through create, start and resume. The check passes if no
        // activity was started, or if the one started is not the intro.
        Robolectric.buildActivity(EnterActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertFalse(next != null && FirstEnteredActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
