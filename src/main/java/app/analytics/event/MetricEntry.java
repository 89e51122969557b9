/*
 * Mutable holder pairing a name with an integer count.
 */
package app.analytics.event;

public class MetricEntry {
    public String name;
    public int count;
}
