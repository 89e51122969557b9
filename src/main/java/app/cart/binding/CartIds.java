/*
 * Holds two shared integer constants, 0 and 9.
 */
package app.cart.binding;

public class CartIds {
    public static final int DEFAULT_VALUE = 0;
    public static final int LIMIT = 9;
}
