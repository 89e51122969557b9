/*
 * Empty subclass of CartBaseModel that adds no members of its own.
 */
package app.cart.ultron.legacy;

import app.cart.model.CartBaseModel;

public class CartBaseA extends CartBaseModel {
}
