/*
 * Static pass-throughs that forward tracking events unchanged to the analytics facade's tracker
 * backend, either in full or in a short form without subtype or repeat.
 */
package app.checkout.tracking2;

import app.core.monitor.analytics.AnalyticsFacade;

public class TrackingLog {

    public static void track(String component, String sevent, String label, String subtype, String repeat) {
        AnalyticsFacade.TrackerBackend.track(component, sevent, label, subtype, repeat);
    }

    public static void trackSimple(String component, String sevent, String label) {
        AnalyticsFacade.TrackerBackend.trackSimple(component, sevent, label);
    }

}
