/*
 * Checks that AccsDataThreadPool.doBackGroundTask holds a task back for its delay. Only the task
 * counts the latch down, so waiting on the latch tells whether the task has run yet.
 */
package com.taobao.message.sync.sdk.pushandpull;

import com.taobao.message.kit.core.BaseMsgRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message sync's background pool: a task given a delay runs on the pool once the delay is over. */
@RunWith(RobolectricTestRunner.class)
public class AccsDataThreadPoolTest {

    @Test
    public void aDelayedTaskWaitsForItsDelay() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        AccsDataThreadPool.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                ran.countDown();
            }
        }, 500);
        // A 300 ms wait is shorter than the 500 ms delay, so the latch must still be closed here.
        assertFalse("ran before its delay", ran.await(300, TimeUnit.MILLISECONDS));
        // Moves the main looper's clock past the 500 ms delay; the wait below then allows up to 5
        // s for the task to run on its pool thread.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("never ran", ran.await(5, TimeUnit.SECONDS));
    }
}
