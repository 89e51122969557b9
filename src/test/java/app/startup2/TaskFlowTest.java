/*
 * Checks how a TaskFlow stage runs BootTasks. The launch config's pool executor runs each task in
 * place on the caller's thread, so pool work finishes inside start(). Main-thread work waits until
 * the test idles the main looper. Each task appends its name to ran, so the assertions read the
 * exact order in which tasks ran, and finished shows whether the stage counted every task as done.
 */
package app.startup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.startup.LaunchConfig;
import app.startup.ModuleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskFlowTest {

    /**
     * Synchronized because tasks may append from pool threads when the executor is not inline.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        // The launch config as the app builds it; its pool runs in place so the order is fixed.
        LaunchConfig.LaunchConfigBuilder builder = new LaunchConfig.LaunchConfigBuilder();
        // An inline executor: pool tasks run before execute returns, so the order is fixed.
        builder.mExecutor = Runnable::run;
        ModuleManager.init(RuntimeEnvironment.getApplication(), builder.build(), null);
    }

    private BootTask task(String name, int priority) {
        return new SingleTask(name, priority, () -> ran.add(name));
    }

    @Test
    public void stageRunsPoolTasksFirstAndSerialGroupsInOrder() {
        // A serial group of priority-0 tasks, which run on the main thread one after another in
        // list order.
        BootTask serial = new SerialTaskGroup("serial0", Arrays.asList(task("crashsdk", 0), task("apm", 0)));
        TaskFlow flow = new TaskFlow("AppCreated", Arrays.asList(task("cookie", 1), serial, task("safemode", 1)));

        flow.start();
        // Priority 1 runs on the pool at once; priority 0 waits for the main thread.
        assertEquals(Arrays.asList("cookie", "safemode"), ran);
        // The stage is not finished while main-thread tasks are still queued.
        assertFalse(flow.finished.get());

        // Idling runs the queued group, crashsdk then apm, after which the stage counts as
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cookie", "safemode", "crashsdk", "apm"), ran);
        assertTrue(flow.finished.get());
    }

    @Test
    public void failingTaskDoesNotStopItsGroup() {
        // This task throws; the group must still run its next task and the stage must still
        // finish.
        BootTask failing = new SingleTask("tlog", 1, () -> {
            throw new IllegalStateException("no config");
        });
        TaskFlow flow = new TaskFlow("AppCreated",
                Collections.singletonList(new SerialTaskGroup("serial2", Arrays.asList(failing, task("orange", 1)))));

        flow.start();

        assertEquals(Collections.singletonList("orange"), ran);
        assertTrue(flow.finished.get());
    }

    @Test
    public void unknownPriorityNeverRunsSoTheStageNeverEnds() {
        // Priority 2 is neither 0 nor 1; "lost" never runs even after idling, so finished stays
        // false.
        TaskFlow flow = new TaskFlow("AppCreated", Arrays.asList(task("ok", 0), task("lost", 2)));

        flow.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("ok"), ran);
        assertFalse(flow.finished.get());
    }
}
