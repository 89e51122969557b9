// Stand-in for the maker's online performance monitor: the page lifecycle it is told of goes to
// the log.
package com.taobao.onlinemonitor;

import android.util.Log;

public class OnLineMonitor {
    private static final OnLineMonitor INSTANCE = new OnLineMonitor();
    private String page;

    public static OnLineMonitor getInstance() {
        return INSTANCE;
    }

    public void onFragmentCreate(String name) {
        page = name;
        Log.d("OnLineMonitor", "create " + name);
    }

    public void onFragmentStart() {
        Log.d("OnLineMonitor", "start " + page);
    }

    public void onFragmentPause() {
        Log.d("OnLineMonitor", "pause " + page);
    }
}
