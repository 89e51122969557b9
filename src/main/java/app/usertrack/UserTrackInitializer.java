package app.usertrack;

import android.content.Context;
import android.util.Log;

import app.platform.PlatformInfo;

/**
 * Starts user tracking. Hits are written to the device log by the tracker, so only the app's
 * identity is noted here.
 */
public class UserTrackInitializer {
    public static void init(Context context, UserTrackConfig config) {
        Log.i("UT", "user tracking on: " + PlatformInfo.getFullId() + ", port " + config.port
                + (config.useSsl ? ", ssl" : ""));
    }
}
