package app.delivery.model;

import app.cart.model.CartBaseModel;

/**
 * 物流信息
 **/
public class ShippingItem extends CartBaseModel {
}
