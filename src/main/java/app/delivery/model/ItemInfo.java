package app.delivery.model;

import app.cart.model.CartBaseModel;

/**
 * 物流信息
 **/
public class ItemInfo extends CartBaseModel {

    /**
     * 标题
     */
    public String title;
    /**
     * 数量
     */
    public int count;

}
