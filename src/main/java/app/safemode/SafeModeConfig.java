/*
 * Holds the settings that SafeModeWatcher reads: the context, app key, debug and gray flags, two
 * base URLs, the crash window, and whether reporting is on and whether cache or data are kept at
 * each level.
 */
package app.safemode;

import android.content.Context;

public class SafeModeConfig {

    public Context context=null;

    public boolean debug=false;

    public boolean gray=false;


    public String appKey;

    public String preUrl="https://cdn.example/safemode/3/pre/Android/";

    public String url="https://cdn.example/safemode/3/Android/";

    /**
     * Window in milliseconds after a start: a crash inside it raises the stored crash count, and
     * the solve report is posted after the same delay.
     */
    public int crashIntervalMs = 30000;

    public boolean reportEnabled = true;

    public boolean keepCache = false;

    public boolean keepData = false;

    public String[] safeServices;

    public String[] safeActivities;

    public SafeModeConfig() {
    }

    public SafeModeConfig(Context context, String appKey, String appSecret, boolean debug) {
        this.context=context;
        this.appKey=appKey;
        this.debug=debug;
    }

}
