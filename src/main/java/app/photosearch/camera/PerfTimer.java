/*
 * Keeps named timings in one shared static map: startTimer stores the start time in nanoseconds,
 * and stopTimer replaces it with the elapsed time in milliseconds.
 */
package app.photosearch.camera;

import java.util.HashMap;
import java.util.Map;

/**
 * Dev: Perf timer
 */
public class PerfTimer {

    public static final Map<String, Double> timings = new HashMap<>();

    public static void startTimer(String name) {
        double nanoTime = System.nanoTime();
        timings.put(name, nanoTime);
    }

    public static void stopTimer(String name) {
        // A name that was never started is ignored, so the map gets no entry for it.
        if (!timings.containsKey(name)) {
            return;
        }

        double startTime = timings.get(name);
        double nanoTime = System.nanoTime();
        timings.put(name, (nanoTime - startTime)/1000000);
    }
}
