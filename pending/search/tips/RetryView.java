package search.tips;

import app.framework.search.core.srp.common.error.lite.ErrorPresenterContract;

/**
 * Lite error contract that adds a retry action.
 */
public interface RetryView extends ErrorPresenterContract {
    void retry();
}
