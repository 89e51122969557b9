package app.cart.ultron.legacy;

import app.core.trade.shop.ultron.model.base.CartBaseModel;

/**
 * Declares no members of its own and behaves exactly as CartBaseModel.
 */
public class CartBaseB extends CartBaseModel {
}
