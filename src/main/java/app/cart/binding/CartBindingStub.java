/*
 * Empty final class with no members, which cannot be subclassed.
 */
package app.cart.binding;

public final class CartBindingStub {
}
