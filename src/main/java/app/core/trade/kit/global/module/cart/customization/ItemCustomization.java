package app.core.trade.kit.global.module.cart.customization;

import app.cart.model.CartBaseModel;

/**
 * The cart's "item" customization group (deleting, confirming a delete, the quantity control), read
 * from its JSON text like the other customization models.
 */
public class ItemCustomization extends CartBaseModel {
}
