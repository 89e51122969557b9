/*
 * Checks that LaunchLifecycleService fires each later start-task hook at most once and in a fixed
 * order, whatever order the screen reports arrive in. launchWithRecordingTasks registers, through
 * ModuleManager.init, one BaseStartupTask whose hooks append their stage names to ran. It then
 * puts a LifecycleStateMachine through initialize and create and wraps it in the service. Each
 * test sends reports to the service and compares ran, as a string, with the stages it expects.
 */
package app.init;

import static org.junit.Assert.assertEquals;

import app.init.lifecycle.LaunchLifecycleService;
import app.init.lifecycle.LifecycleStateMachine;
import app.startup.LaunchConfig;
import app.startup.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The later launch stages run once each, in order, whichever screen reports first. */
@RunWith(RobolectricTestRunner.class)
public class LaunchStagesTest {

    /**
     * JUnit makes a new instance of the class for each test method, so every test starts with an
     * empty list.
     */
    private final List<String> ran = new ArrayList<>();

    private LaunchLifecycleService launchWithRecordingTasks() {
        BaseStartupTask tasks = new BaseStartupTask() {
            @Override public void onAppCreated() { ran.add("appCreated"); }
            @Override public void onAppCreatedDelayed() { ran.add("appCreatedDelayed"); }
            @Override public void onFirstActivityCreated() { ran.add("firstActivity"); }
            @Override public void onSyncCookies() { ran.add("syncCookies"); }
            @Override public void onMainPageReady() { ran.add("mainPageReady"); }
            @Override public void onExtraStage() { ran.add("extra"); }
        };
        // Whatever context and key the factory is called with, it returns a supplier of the same
        // recording task, so every hook call ends up in ran.
        ModuleManager.init(RuntimeEnvironment.getApplication(), new LaunchConfig.LaunchConfigBuilder().build(),
                (context, key) -> () -> tasks);
        LifecycleStateMachine machine = new LifecycleStateMachine();
        // The machine goes through initialize and then create before the service is built on it.
        machine.initialize();
        machine.create();
        return new LaunchLifecycleService(machine);
    }

    @Test
    public void launcherThenHomeRunsEachStageOnceInOrder() {
        LaunchLifecycleService hub = launchWithRecordingTasks();
        hub.init();              // the launcher screen
        hub.beforeHomeCreate();  // the main screen, created after it
        // The repeated onHomeInit here, and the second onHomeIdle below, must add nothing: the
        // expected list names each stage only once.
        hub.onHomeInit();
        hub.onHomeInit();
        hub.onHomeIdle();
        hub.afterHomeIdle();
        hub.onHomeIdle();
        assertEquals("[appCreated, appCreatedDelayed, firstActivity, syncCookies, mainPageReady, extra]", ran.toString());
    }

    @Test
    public void homeIdleBeforeAnyScreenReportStillStartsFirst() {
        LaunchLifecycleService hub = launchWithRecordingTasks();
        // No launcher or main-screen report comes before this idle report. The expected list still
        // has the first three stages and mainPageReady, but not syncCookies or extra.
        hub.onHomeIdle();
        hub.initialize();        // a deep link, too late to start anything again
        assertEquals("[appCreated, appCreatedDelayed, firstActivity, mainPageReady]", ran.toString());
    }
}
