package app.cart.split;

import g.r.j.cart.CartService;

/**
 * Adds nothing; all behaviour comes from CartService.
 */
public class SplitCartFloor extends CartService {

}
