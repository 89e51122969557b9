// Stand-in for the muise runtime's page monitor (muise.runtime.framework.sdk.monitor): times of a page's
// phases (prepare 0, render 1, refresh 2) by name, kept until the page is released.
package muise.runtime.framework.sdk.monitor;

import android.os.SystemClock;

import com.taobao.android.muise_sdk.MUSDKInstance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MUSMonitor {
    private final Map<String, Long> starts = new ConcurrentHashMap<>();
    private final Map<String, Long> records = new ConcurrentHashMap<>();

    public MUSMonitor(MUSDKInstance instance) {
    }

    public void start(int phase, String name) {
        starts.put(phase + "/" + name, SystemClock.uptimeMillis());
    }

    public void end(int phase, String name) {
        Long start = starts.remove(phase + "/" + name);
        if (start != null) {
            record(phase, name, SystemClock.uptimeMillis() - start);
        }
    }

    public void record(int phase, String name, long value) {
        records.put(phase + "/" + name, value);
    }

    public void release() {
        starts.clear();
        records.clear();
    }
}
