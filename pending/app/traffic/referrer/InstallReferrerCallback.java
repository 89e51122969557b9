package app.traffic.referrer;

import app.install.referrer.ReferrerDetails;

/**
 * Outcome of an asynchronous install referrer request. ActivationManager schedules its activation
 * report only from onSuccess.
 */
public interface InstallReferrerCallback {
    void onSuccess(ReferrerDetails referrerDetails);
    void onFailure();
}
