/*
 * Reports the outcome of an asynchronous install referrer request: details on success, nothing on
 * failure.
 */
package app.traffic.referrer;

import com.android.installreferrer.api.ReferrerDetails;

public interface InstallReferrerCallback {
    void onSuccess(ReferrerDetails referrerDetails);
    void onFailure();
}
