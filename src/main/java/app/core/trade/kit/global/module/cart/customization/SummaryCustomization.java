package app.core.trade.kit.global.module.cart.customization;

import app.cart.model.CartBaseModel;

/**
 * The cart's "summary" customization group (how the discount details show), read from its JSON
 * text like the other customization models.
 */
public class SummaryCustomization extends CartBaseModel {
}
