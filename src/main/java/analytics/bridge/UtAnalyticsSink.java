/*
 * Sends analytics events through a UTTracker chosen at construction: the named tracker, or the
 * default tracker when the name is null or empty. Custom events go through newCustomBuilder, which
 * sets the event page only when one is given. Raw hits go through newHitBuilder with a numeric
 * event id, 2101 or 2201 depending on the method. Most send methods return early without sending
 * when the event name is empty, and some also do so when the page is empty. Page lifecycle calls
 * pass straight to the tracker.
 */
package analytics.bridge;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class UtAnalyticsSink implements AnalyticsBridge.AnalyticsSink {
    public UtAnalyticsSink() {
        // A null name makes the other constructor fall back to the default tracker.
        this(null);
    }

    /**
     * Set once by a constructor; every send and page call goes through it.
     */
    public UTTracker tracker;
    public UtAnalyticsSink(String trackerName) {
        if(TextUtils.isEmpty(trackerName)) {
            tracker = UTAnalytics.getInstance().getDefaultTracker();
        }
        else {
            tracker = UTAnalytics.getInstance().getTracker(trackerName);
        }
    }

    @Override
    public void sendOriginalHit(int eventId, String pageName, String eventTitle,
                                String arg1, String arg2,
                                Map<String, String> properties) {

        // Skips the empty-title check that the other hit helpers make, so the hit is built and
        // sent as given.
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName,
                eventId, eventTitle, arg1, arg2, properties);
        tracker.send(builder.build());
    }

    @Override
    public void sendEventWithArg(String page, String eventId, String arg) {
        if(TextUtils.isEmpty(eventId)) {
            return;
        }
        UTHitBuilders.UTCustomHitBuilder customEventBuilder= newCustomBuilder(page, eventId);
        // The value is always stored under the fixed key "arg", unlike sendEventWithProperty,
        // which takes the key from the caller.
        customEventBuilder.setProperty("arg", arg);
        tracker.send(customEventBuilder.build());
    }

    @Override
    public void updatePageName(Object anchor, String pageName) {
        tracker.updatePageName(anchor, pageName);
    }

    @Override
    public void sendPageEvent(String page, String event, Map<String, String> properties) {
        // Sends event id 2201 and, unlike sendPropertiesEvent, does not require a page; only an
        // empty event name stops it, inside sendPropertiesHit.
        sendPropertiesHit(2201, page, event, properties);
    }

    @Override
    public void sendPropertiesEvent(String page, String event, Map<String, String> properties) {
        // An empty page drops the event here, before sendPropertiesHit checks the event name; for
        // example, page "" with event "tap" sends nothing.
        if (TextUtils.isEmpty(page)) {
            return;
        }
        sendPropertiesHit(2101, page, event, properties);
    }

    @Override
    public void sendPageEventWithProperty(String page, String event, String key, String value) {
        // Same 2201 id as sendPageEvent, with one key/value property instead of a map.
        sendHitWithProperty(2201, page, event, key, value);
    }

    @Override
    public void sendBareEvent(String page, String event) {
        if (TextUtils.isEmpty(page)) {//无页面event
            return;
        }
        sendSimpleHit(2101, page, event);
    }

    @Override
    public void updatePageProperties(Object anchor, Map<String, String> properties) {
        tracker.updatePageProperties(anchor, properties);

    }

    @Override
    public void pageAppear(Object anchor, String pageName) {
        tracker.pageAppear(anchor, pageName);
    }

    @Override
    public void updateNextPageProperties(Map<String, String> properties) {
        tracker.updateNextPageProperties(properties);
    }

    @Override
    public void sendEventWithProperty(String page, String eventId, String property, String arg) {
        if(TextUtils.isEmpty(eventId)) {
            return;
        }
        UTHitBuilders.UTCustomHitBuilder customEventBuilder= newCustomBuilder(page, eventId);
        customEventBuilder.setProperty(property, arg);
        tracker.send(customEventBuilder.build());
    }

    @Override
    public void sendLabeledEvent(String page, String event, String labelKey, String labelValue) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        sendHitWithProperty(2101, page, event, labelKey, labelValue);
    }

    @Override
    public void sendEvent(String page, String eventId, Map<String, String> properties) {
        if(TextUtils.isEmpty(eventId)) {
            return;
        }
        UTHitBuilders.UTCustomHitBuilder customEventBuilder= newCustomBuilder(page, eventId);
        // The caller's map goes to the builder as is; sendEvent(null, "tap", props) builds a
        // custom hit with no event page set.
        customEventBuilder.setProperties(properties);
        tracker.send(customEventBuilder.build());
    }

    @Override
    public void updateNextPageUtparam(String utParam) {
        tracker.updateNextPageUtparam(utParam);
    }

    @Override
    public void pageDisappear(Object page) {
        tracker.pageDisAppear(page);
    }

    public final UTHitBuilders.UTCustomHitBuilder newCustomBuilder(String pageName, String eventId) {
        UTHitBuilders.UTCustomHitBuilder customEventBuilder;
        customEventBuilder = new UTHitBuilders.UTCustomHitBuilder(eventId);
        // An empty or null page leaves the builder's page unset, rather than setting it to an
        // empty string.
        if(!TextUtils.isEmpty(pageName)) {
            customEventBuilder.setEventPage(pageName);
        }
        return customEventBuilder;
    }

    public void sendSimpleEvent(String pageName, String eventId) {
        if(TextUtils.isEmpty(eventId)) {
            return;
        }
        final UTHitBuilders.UTCustomHitBuilder builder = newCustomBuilder(pageName, eventId);
        tracker.send(builder.build());
    }

    @Override
    public void sendPropertiesHit(int eventId, String pageName, String eventTitle, Map<String, String> properties) {
        // An empty title returns before a builder is made, so nothing reaches the tracker.
        if(TextUtils.isEmpty(eventTitle)) {
            return;
        }
        final UTHitBuilders.UTHitBuilder builder = newHitBuilder(eventId, pageName, eventTitle);
        builder.setProperties(properties);
        tracker.send(builder.build());
    }

    public final UTOriginalCustomHitBuilder newHitBuilder(int eventId, String page, String event) {
        // Args and properties start as null; callers add properties afterwards with setProperty or
        // setProperties.
        return new UTOriginalCustomHitBuilder(page, eventId, event, null, null, null);
    }

    public void sendSimpleHit(int eventId, String pageName, String eventTitle) {
        if(TextUtils.isEmpty(eventTitle)) {
            return;
        }
        final UTHitBuilders.UTHitBuilder builder = newHitBuilder(eventId, pageName, eventTitle);
        tracker.send(builder.build());
    }

    public void sendHitWithProperty(int eventId, String pageName, String eventTitle, String key, String value) {
        if(TextUtils.isEmpty(eventTitle)) {
            return;
        }
        final UTHitBuilders.UTHitBuilder builder = newHitBuilder(eventId, pageName, eventTitle);
        builder.setProperty(key, value);
        tracker.send(builder.build());
    }


}
