/*
 * Error presenter contract extended with the retry action that TipsView's buttons call.
 */
package search.tips;

import srp.error.lite.ErrorPresenterContract;

public interface RetryView extends ErrorPresenterContract {
    void retry();
}
