/*
 * Flattens one product of an order together with its parent order's ID and title into a single
 * object, so each product can stand alone while still knowing its order.
 */
package com.alibaba.global.message.module.selectorders.entity;

public class MessageOrderMappedProduct extends OrderModel.OrderProductItem {

    /**
     * Set by the caller to mark whether the parent order holds exactly one product. This class
     * only stores the flag.
     */
    public boolean isSingleProduct;
    public String orderTitle;
    public String orderId;

    public MessageOrderMappedProduct(){
        
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public boolean isSingleProduct() {
        return isSingleProduct;
    }

    /**
     * Copies each of the twelve product fields through the source's getters. The list itself is
     * not shared, but string values are the same references. orderProductItem must not be null.
     */
    public MessageOrderMappedProduct(String orderId, String orderTitle, boolean isSingleProduct,
                                     OrderModel.OrderProductItem orderProductItem){
        this.orderId = orderId;
        this.orderTitle = orderTitle;
        this.isSingleProduct = isSingleProduct;
        this.actionUrl = orderProductItem.getActionUrl();
        this.configId = orderProductItem.getConfigId();
        this.itemId = orderProductItem.getItemId();
        this.orderStatus = orderProductItem.getOrderStatus();
        this.pic = orderProductItem.getPic();
        this.placedDate = orderProductItem.getPlacedDate();
        this.price = orderProductItem.getPrice();
        this.sellerId = orderProductItem.getSellerId();
        this.sellerMatch = orderProductItem.isSellerMatch();
        this.siteId = orderProductItem.getSiteId();
        this.title = orderProductItem.getTitle();
        this.skuId = orderProductItem.getSkuId();

    }
}
