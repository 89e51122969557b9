package com.alibaba.global.halo.cart.ultron;

/**
 * Action kinds the cart and checkout pages dispatch. The constants carry no data. ordinal()
 * follows declaration order, so inserting a constant shifts the ordinal of every later one.
 */
public enum HaloTradeAction {
    /**
     * 管理面板 // 全选
     */
    MANAGEMENT_SELECT_ALL,
    /**
     * 管理面板 // 全删
     */
    MANAGEMENT_DELETE,
    /**
     * 管理面板 // 全部移动到保存列表
     */
    MANAGEMENT_WISHLIST,
    /**
     * 模式切换 // 某个 shop 整个切换 // store
     */
    CHECK_CHANGED_SHOP,
    /**
     * 模式切换 // 某个 item 的模式切换  // store
     */
    CHECK_CHANGED_ITEM,
    /**
     * 模式切换中全选的行为
     */
    CHECK_CHANGED_SELECT_ALL,
    SHOP_VOUCHER_COLLECT_FINISHED,
    /**
     * 物流信息发生了改变 // delivery
     */
    UPDATE_DELIVERY_OPTIONS,
    /**
     * 定时配送 // delivery
     */
    UPDATE_SCHEDULE_DELIVERY,
    /**
     * 更新调整加减数量 // quantity change
     */
    UPDATE_QUANTITY,
    /**
     * 商品加入心愿单 // wishlist
     */
    ADD_WISH_LIST,
    /**
     * 商品删除
     */
    DELETE_ITEM,
    /**
     * 优惠券
     */
    APPLY_VOUCHER,
    /**
     * 流量返点
     */
    CHECK_REBATES,
    /**
     * 位置信息更新请求
     */
    UPDATE_LOCATION,
    /**
     * 地址更新
     */
    UPDATE_ADDRESS,
    /**
     * 更新input组件状态
     */
    UPDATE_INPUT,
    /**
     * 改变 go-jek 基础信息
     */
    UPDATE_GO_JEK_GEO,
    JOIN_LIVE_UP,
    /**
     * 查询combo可交换的信息
     */
    QUERY_SWITCHABLE_VOUCHERS,
    /**
     * 进行combo交换券详情
     */
    CHANGE_SWITCHABLE_VOUCHERS,
    /**
     * 心愿单删除商品
     */
    WISH_ITEM_DELETE,
    /**
     * 购物车心愿单添加购物车
     */
    WISH_ITEM_ADD_CART,
    UPDATE_POLICY_TERM,
    /**
     * 结算
     */
    PROCEED_CHECKOUT,
    /**
     * 支付
     */
    PROCEED_PAY;


}
