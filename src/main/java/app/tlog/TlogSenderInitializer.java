package app.tlog;

import android.content.Context;
import android.util.Log;

/**
 * Sets up sending finished log files. This build has no log server, so the log stays in the
 * device log and nothing is sent.
 */
public class TlogSenderInitializer {
    public static void init(Context context, Object params) {
        Log.i("Tlog", "no log upload channel; logs stay on the device");
    }
}
