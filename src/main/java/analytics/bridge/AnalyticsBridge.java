/*
 * Static front for analytics: callers use its static methods, and each one forwards its arguments
 * unchanged to the AnalyticsSink installed by setSink, or does nothing while no sink is installed.
 * The sink lives in one static field shared by all callers, so setSink has to run before events
 * are meant to be recorded, and a later call replaces the sink for everyone. The methods cover
 * page lifecycle (appear, disappear, name and property updates, properties for the next page) and
 * several shapes of custom event and raw hit.
 */
package analytics.bridge;

import java.util.Map;

public class AnalyticsBridge {
    /**
     * Null until setSink runs; every forwarding method checks it, so events sent earlier are
     * dropped, not queued.
     */
    public static AnalyticsBridge.AnalyticsSink sink;

    public static void setSink(AnalyticsBridge.AnalyticsSink sink) {
        AnalyticsBridge.sink = sink;
    }

    /**
     * Passes the numeric event id, page, title, two free arguments and properties straight
     * through, for the sink to build a raw hit from.
     */
    public static void sendOriginalHit(int eventId, String page, String eventTitle, String arg1, String arg2, Map<String, String> properties) {
        if (sink != null) {
            sink.sendOriginalHit(eventId, page, eventTitle, arg1, arg2, properties);
        }
    }

    public static void sendEventWithArg(String page, String event, String arg) {
        if (sink != null) {
            sink.sendEventWithArg(page, event, arg);
        }
    }

    public static void updatePageName(Object page, String pageName) {
        if (sink != null) {
            sink.updatePageName(page, pageName);
        }
    }

    public static void sendPageEvent(String page, String event, Map<String, String> properties) {
        if (sink != null) {
            sink.sendPageEvent(page, event, properties);
        }
    }

    public static void sendPropertiesEvent(String page, String event, Map<String, String> properties) {
        if (sink != null) {
            sink.sendPropertiesEvent(page, event, properties);
        }
    }

    public static void sendPageEventWithProperty(String page, String event, String key, String value) {
        if (sink != null) {
            sink.sendPageEventWithProperty(page, event, key, value);
        }
    }

    public static void sendBareEvent(String page, String event) {
        if (sink != null) {
            sink.sendBareEvent(page, event);
        }
    }

    public static void updatePageProperties(Object page, Map<String, String> properties) {
        if (sink != null) {
            sink.updatePageProperties(page, properties);
        }
    }


    /**
     * The one method whose target has a different name: it maps to sendSimpleEvent with a null
     * page, so the sink builds the event without a page; for example onEvent("share") becomes
     * sendSimpleEvent(null, "share").
     */
    public static void onEvent(String eventId) {
        if (sink != null) {
            sink.sendSimpleEvent(null, eventId);
        }
    }

    public static void sendEventWithProperty(String page, String event, String property, String value) {
        if (sink != null) {
            sink.sendEventWithProperty(page, event, property, value);
        }
    }

    public static void sendEvent(String page, String event, Map<String,String> properties) {
        if (sink != null) {
            sink.sendEvent(page, event, properties);
        }
    }

    public static void sendLabeledEvent(String page, String event, String labelKey, String labelValue) {
        if (sink != null) {
            sink.sendLabeledEvent(page, event, labelKey, labelValue);
        }
    }

    /**
     * Takes the same kind of anchor object as pageAppear, updatePageName and updatePageProperties.
     */
    public static void pageDisappear(Object anchor) {
        if (sink != null) {
            sink.pageDisappear(anchor);
        }
    }

    public static void pageAppear(Object anchor, String pageName) {
        if (sink != null) {
            sink.pageAppear(anchor, pageName);
        }
    }


    /**
     * Unlike updatePageProperties, this takes no anchor object, only the property map.
     */
    public static void updateNextPageProperties(Map<String, String> properties) {
        if (sink != null) {
            sink.updateNextPageProperties(properties);
        }
    }

    public static void updateNextPageUtparam(String utParam) {
        if (sink != null) {
            sink.updateNextPageUtparam(utParam);
        }
    }


    public static void sendPropertiesHit(int eventId, String page, String event, Map<String, String> properties) {
        if (sink != null) {
            sink.sendPropertiesHit(eventId, page, event, properties);
        }
    }

    /**
     * Contract a backend implements to receive the forwarded calls. UtAnalyticsSink is one
     * implementation. Each bridge method maps to the member of the same name, except onEvent,
     * which maps to sendSimpleEvent.
     */
    public interface AnalyticsSink {
        void sendOriginalHit(int eventId, String page, String eventTitle,
                             String arg1, String arg2,
                             Map<String, String> properties);

        void sendEventWithArg(String page, String event, String arg);

        void updatePageName(Object anchor, String pageName);

        void sendPageEvent(String page, String event, Map<String, String> properties);

        void sendPropertiesEvent(String page, String event, Map<String, String> properties);

        void sendPageEventWithProperty(String page, String event, String property, String value);

        void sendBareEvent(String page, String event);

        void updatePageProperties(Object anchor, Map<String, String> properties);

        void sendSimpleEvent(String page, String event);

        void sendEventWithProperty(String page, String event, String property, String value);

        void sendEvent(String page, String event, Map<String,String> properties);

        void sendLabeledEvent(String page, String event, String labelKey, String labelValue);

        void pageDisappear(Object anchor);

        void pageAppear(Object anchor, String pageName);

        void updateNextPageProperties(Map<String, String> properties);

        void updateNextPageUtparam(String utParam);

        void sendPropertiesHit(int eventId, String page, String event, Map<String, String> properties);
    }
}
