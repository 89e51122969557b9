/*
 * Per-session timing steps: launch, page type, then one load outcome.
 */
package app.hybrid.route;

public interface PerfRecorder {
    void recordPageType(String pageType);

    void recordLoadFinished();

    void recordUcCoreDone();

    void recordWeexDegraded();

    void recordLaunchTime();
}
