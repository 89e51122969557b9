/*
 * Callback interface whose nine methods each receive a string map of tracking parameters; onError
 * also takes an error message and onBatch a list of MetricEntry records.
 */
package app.analytics.event;

import java.util.List;
import java.util.Map;

public interface EventReporter {
    void onStart(Map<String, String> trackParam);

    void onSuccess(Map<String, String> trackParam);

    void onError(String errMsg, Map<String, String> trackParam);

    void onCancel(Map<String, String> trackParam);

    void onTimeout(Map<String, String> trackParam);

    void onRetry(Map<String, String> trackParam);

    void onFinish(Map<String, String> trackParam);

    void onBatch(List<MetricEntry> records, Map<String, String> trackParam);

    void onComplete(Map<String, String> trackParam);
}
