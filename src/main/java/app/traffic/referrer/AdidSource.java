/*
 * Synchronous source of the advertising id, which implementations may block to produce.
 */
package app.traffic.referrer;

public interface AdidSource {
    String getAdid2();
}
