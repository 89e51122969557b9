/*
 * Receiver for a tracked event: a name plus string key-value parameters.
 */
package app.traffic.log;

import java.util.Map;

public interface EventSink {

    void send(String eventName, Map<String, String> params);

}
