/*
 * Holds a public, replaceable Timer2 reference that getTimer returns as is.
 */
package app.cart.network;

public class DurationHolder {

    public Timer2 timer;

    public Timer2 getTimer() {
        return timer;
    }

    public static class Timer2 {
        public long getMillis() {
            throw null;
        }
    }
}
