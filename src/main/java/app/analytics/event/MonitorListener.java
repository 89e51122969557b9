/*
 * Three callbacks, each with a string map: a name with an integer list, an int status, or
 * MetricEntry records.
 */
package app.analytics.event;

import java.util.List;
import java.util.Map;

public interface MonitorListener {

    void onReport(String name, List<Integer> intList, Map<String, String> map);

    void onStatus(int stat, Map<String, String> map);

    void onRecords(List<MetricEntry> records, Map<String, String> map);
}
