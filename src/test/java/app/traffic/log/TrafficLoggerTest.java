package app.traffic.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The traffic part's log: with no logger of its own set, it writes to the app's log. */
@RunWith(RobolectricTestRunner.class)
public class TrafficLoggerTest {

    @Test
    public void anErrorGoesOutAtErrorLevelWithItsCause() {
        // A logger with no delegate of its own set (the start sets one on the shared instance).
        new TrafficLogger().getLogger().error("Traffic.Traffic", new IllegalArgumentException("bad referrer"));
        ShadowLog.LogItem logged = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Traffic.Traffic")) {
            if (item.msg.contains("bad referrer")) logged = item;
        }
        assertNotNull(logged);
        assertEquals(Log.ERROR, logged.type);
    }
}
