package app.cart.split;

import android.content.Context;

import g.r.j.cart.CartService;

/**
 * The cart service the app looks up in the service hub. Besides what CartService does, it keeps
 * the stored cart count in step with sign-in.
 */
public class SplitCartFloor extends CartService {

    /**
     * Signed out: the stored count drops to 0 (and is broadcast).
     */
    public void onLogout(Context context) {
        clearCartCount(context);
    }

    /**
     * Signed in: the stored count is refreshed from the server.
     */
    public void onLogin(Context context) {
        getCartCount(context);
    }
}
