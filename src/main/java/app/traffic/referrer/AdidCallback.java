/*
 * Receives an advertising id; AdidProvider delivers it on the main thread.
 */
package app.traffic.referrer;

public interface AdidCallback {
    void onResult(String adid);
}
