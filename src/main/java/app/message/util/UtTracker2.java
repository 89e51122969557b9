/*
 * Lets a page supply its tracking name, parameters and AB value, and commit click events.
 */
package app.message.util;

import java.util.Map;

public interface UtTracker2 {
    String getUTPageName();
    void commitClickEvent(String pageName, String eventName, Map<String,String> params);
    Map<String, String> getOutParam();
    String getSpmABValue();
}
