// Stand-in for the maker's user-tracking SDK: exposure tracking and real-time debugging, both off.
package com.ut.mini.internal;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    /** No exposure tracking: no handler. */
    public ExposureViewHandle getExposureViewHandler(Activity activity) {
        return null;
    }

    public void setExposureTagForWeex(View view) {
    }

    public void turnOnRealTimeDebug(Map<String, String> keyValues) {
    }
}
