/*
 * Holds the Mtop API names and version strings that the message module's requests are built from,
 * each API name paired with its own version constant; every version here is 1.0.
 */
package com.alibaba.global.message.mtop.base;

/**
 * 接口常量
 */
public class ApiConstants {
    /**
     * 请求用户登录配置的接口
     */
    public static final String LAZ_MSG_USER_STATUS_QUERY_API = "mtop.global.messagebox.app.buyer.inboxView.emptynotify.get";
    /**
     * 请求用户登录配置的接口版本
     */
    public static final String LAZ_MSG_USER_STATUS_VERSION = "1.0";

    /**
     * 卡片按钮action接口
     */
    public static final String LSMS_IM_CARD_ACTION_BUYER_API = "mtop.lazada.lsms.im.card.action.buyer";

    /**
     * Version paired with the card-action API above; a name and its version must be used together,
     * because MsgRequest sends nothing when either is empty.
     */
    public static final String LSMS_IM_CARD_ACTION_BUYER_VERSION = "1.0";


    /**
     * 请求IM智能卡片API
     */
    public static final String MSG_GET_IM_QUERY_API = "mtop.ovs.interaction.petrel.biz.im.queryitem";
    /**
     * Used by SmartCardDataSource, which sends itemId and skuId to this API.
     */
    public static final String MSG_GET_IM_QUERY_API_VERSION = "1.0";

    /**
     * 拉取 wishlist 中的商品 API
     */
    public static final String MSG_GET_WISHLIST_PRODUCTS_API = "mtop.ovs.interaction.petrel.biz.im.product.wishlist";
    public static final String MSG_GET_WISHLIST_PRODUCTS_API_VERSION = "1.0";

    /**
     * 拉取购物车中的商品API
     */
    public static final String MSG_GET_CART_PRODUCTS_API = "mtop.ovs.interaction.petrel.biz.im.product.cart";
    public static final String MSG_GET_CART_PRODUCTS_API_VERSION = "1.0";

    /**
     * 拉取订单中的商品API
     */
    public static final String MSG_GET_ORDER_PRODUCTS_API = "mtop.ovs.interaction.petrel.biz.im.product.order";
    public static final String MSG_GET_ORDER_PRODUCTS_API_VERSION = "1.0";

    /**
     * 拉取订单列表API
     */
    public static final String MSG_GET_ORDERS_API = "mtop.ovs.interaction.petrel.biz.im.selectorder";
    public static final String MSG_GET_ORDERS_API_VERSION = "1.0";

    /**
     * Used by OrderSmartCardDataSource, which sends orderId, subOrderId and targetId to load one
     * order's smart card.
     */
    public static final String MSG_QUERY_SINGLE_ORDER = "mtop.ovs.interaction.petrel.biz.im.smartorder";
    public static final String MSG_QUERY_SINGLE_ORDER_API_VERSION = "1.0";
}
