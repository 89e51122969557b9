/*
 * Times named steps and reports them to EventLogger. Each key first holds its start in nanoseconds
 * and then, after endTiming, its elapsed milliseconds. For example, a start at 5,000,000 ns and an
 * end at 17,000,000 ns store 12.0. reportTimings sends the whole map, and reportLifecycleAndReset
 * registers three lifecycle stage names and empties the map.
 */
package app.photosearch.capture;

import lib.imagesearch.core.util.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerformanceTimer {

    private static final String PAGE_NAME="PhotoSearch";
    private static final String PAGE_SPM ="PageHome";

    public static final Map<String, Double> timings = new HashMap<>();

    public static void startTiming(final String ctrl){
        double start = System.nanoTime();
        timings.put(ctrl, start);
    }

    public static void endTiming(final String ctrl){
        // Ending a key that was never started is ignored.
        if(!timings.containsKey(ctrl)){
            return;
        }
        double start = timings.get(ctrl);
        double end = System.nanoTime();
        end=(end-start)/1000000.0;
        timings.put(ctrl, end);
    }

    public static void reportTimings(){
        EventLogger.trackStat(PAGE_NAME, PAGE_SPM, timings, new HashMap<String, String>());
    }

    public static void reportLifecycleAndReset(){
        List<String> stages=new ArrayList<>();
        stages.add("OnCreate");
        stages.add("OnResume");
        stages.add("OnPause");
        EventLogger.registerStat(PAGE_NAME, PAGE_SPM, stages, null);
        timings.clear();
    }

}
