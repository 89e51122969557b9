// Stand-in for the maker's APM SDK starter (com.alibaba.android.autoboot.starter.apm): init(app, args) starts
// the monitor with the device id, app key, version, build, process and channel given; here it keeps the args
// and measures nothing.
package com.alibaba.android.autoboot.starter.apm;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class TMGApmInitiator {
    public static volatile Map<String, Object> startedWith;

    public void init(Application application, HashMap<String, Object> args) {
        startedWith = args == null ? null : new HashMap<>(args);
    }
}
