/*
 * Supplies the parser's collected nodes, flatNodes and pendingNodes to a new CartState.
 */
package app.cart.state;

import app.cart.dialog.base.ComponentParser;

/**
 * 专门用于创建 CartState
 */
public class CartStateFactory extends ComponentParser<CartState> {


    @Override
    public CartState createResult() {
        return new CartState(nodes, flatNodes, pendingNodes);
    }
}
