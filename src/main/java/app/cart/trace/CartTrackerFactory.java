/*
 * Hands out a new CartTracker on each create call; the tracker holds no state.
 */
package app.cart.trace;

public class CartTrackerFactory {

    public static CartTracker create() {
        return new CartTracker();
    }

}
