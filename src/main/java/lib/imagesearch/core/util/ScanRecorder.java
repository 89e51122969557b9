package lib.imagesearch.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The codes scanned in this run of the app, newest last.
 */
public class ScanRecorder {

    private static final List<String> RECORDS = new ArrayList<>();

    public static synchronized void record(String url) {
        RECORDS.add(url);
    }

    /** Whether this exact code was scanned in this run. */
    public static synchronized boolean isRecorded(String url) {
        return RECORDS.contains(url);
    }

    public static synchronized List<String> getRecords() {
        return new ArrayList<>(RECORDS);
    }
}
