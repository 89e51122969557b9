package app.trade.cart;

/**
 * Ids of the variables the cart's data-binding classes bind (0 means all of them).
 */
public class BR {
    public static final int _all = 0;

    public static final int model = 1;

    public static final int viewModel = 2;
}
