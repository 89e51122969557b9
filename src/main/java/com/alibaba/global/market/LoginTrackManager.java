/*
 * Sends each analytics event to a fixed list of trackers through one shared instance. Every call
 * goes, in list order, first to the Facebook tracker and then to the Firebase tracker, with the
 * same event name and parameter map.
 */
package com.alibaba.global.market;

import app.analytics.EventTracker;
import app.analytics.FacebookTracker;
import app.analytics.FirebaseTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginTrackManager implements EventTracker {
    public static final LoginTrackManager instance = new LoginTrackManager();

    public static LoginTrackManager getInstance() {
        return instance;
    }

    /**
     * Double-brace initialization fills the list when the instance is built, and the initial
     * capacity of 2 matches the two trackers added.
     */
    public final List<EventTracker> listeners = new ArrayList<EventTracker>(2) {
        {
            add(new FacebookTracker());
            add(new FirebaseTracker());
        }
    };

    @Override
    public void logEvent(String eventName, Map<String, String> params) {
        for (EventTracker tracker : listeners) {
            tracker.logEvent(eventName, params);
        }
    }

    @Override
    public void logEventNoParams(String eventName) {
        for (EventTracker tracker : listeners) {
            tracker.logEventNoParams(eventName);
        }
    }
}
