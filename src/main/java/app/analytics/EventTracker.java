/*
 * Declares event logging, with or without a map of string parameters.
 */
package app.analytics;

import java.util.Map;

public interface EventTracker {

    void logEvent(String event, Map<String, String> bundle);

    void logEventNoParams(String event);
}
