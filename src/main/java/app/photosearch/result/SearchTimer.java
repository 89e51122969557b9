/*
 * Collects metrics for the search result page in two static maps shared by all callers. start
 * stores a raw nanoTime under a key, stop replaces it with elapsed milliseconds, and put stores a
 * ready value such as a file size. report commits both maps and clears them; reportAll registers
 * the dimension and measure names and also clears them.
 */
package app.photosearch.result;

import lib.imagesearch.core.util.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTimer {
    public static Map<String, Double> durations = new HashMap<>();
    public static Map<String, String> extras = new HashMap<>();

    public static void clear() {
        durations.clear();
        extras.clear();
    }

    public static void stop(String ident) {
        if(durations.containsKey(ident)) {
            double start = durations.get(ident).doubleValue();
            double end = (double)System.nanoTime();
            // The elapsed time passes through float. A start at 5,000,000,000 ns and a stop at
            // 5,250,000,000 ns store 250.0, and stop without a matching start changes nothing.
            durations.put(ident, Double.valueOf((float)(end - start) / 1000000.0F));
        }
    }

    public static void put(String ident, double value) {
        durations.put(ident, Double.valueOf(value));
    }

    public static void start(String ident) {
        double start = (double)System.nanoTime();
        durations.put(ident, Double.valueOf(start));
    }

    public static void report() {
        EventLogger.commitStats("PhotoSearch", "SearchResultPage", durations, extras);
        durations.clear();
        extras.clear();
    }

    public static void reportAll() {
        List<String> dims = new ArrayList<>();
        dims.add("SrpLoad");
        dims.add("InitImage");
        dims.add("UploadImage");
        dims.add("FileSize");
        dims.add("H5Init");
        dims.add("H5Mtop");
        dims.add("H5Render");
        dims.add("H5TfsKey");
        dims.add("UtilInitImage");
        dims.add("Strike");
        List<String> mets = new ArrayList<>();
        mets.add("PhotoFrom");
        EventLogger.registerStats("PhotoSearch", "SearchResultPage", dims, mets);
        durations.clear();
        extras.clear();
    }
}
