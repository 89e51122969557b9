/*
 * Sends capture events to EventLogger under a fixed page name and spm: failures go through
 * trackFail with event, label and param, plain actions through record, and successful control taps
 * through trackSuccess.
 */
package app.photosearch.capture;

import lib.imagesearch.core.util.EventLogger;

public class CaptureTracker {

    private static final String PAGE_NAME="PhotoSearch";
    private static final String PAGE_SPM ="PageHome";

    public static final void trackEvent(String event, String label, String param){
        EventLogger.trackFail(PAGE_NAME, PAGE_SPM, param, event, label);
    }

    public static final void record(String action){
        EventLogger.record(PAGE_NAME, action);
    }

    public static final void trackControlClick(String ctrl){
        EventLogger.trackSuccess(PAGE_NAME, PAGE_SPM, ctrl);
    }
}
