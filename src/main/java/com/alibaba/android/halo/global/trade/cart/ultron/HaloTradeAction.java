package com.alibaba.android.halo.global.trade.cart.ultron;

/**
 * Actions dispatched by the cart and checkout flows. The constants carry no values; any code
 * relying on ordinal() breaks if they are reordered.
 */
public enum HaloTradeAction {

    // 全选
    MANAGEMENT_SELECT_ALL,

    // 删除
    MANAGEMENT_DELETE,

    // 心愿单
    MANAGEMENT_WISHLIST,

    //选中的Item发生变化
    CHECK_CHANGED_SHOP,
    CHECK_CHANGED_ITEM,

    //全选按钮
    CHECK_CHANGED_SELECT_ALL,

    //购物车优惠卷领取完毕
    SHOP_VOUCHER_COLLECT_FINISHED,


    // 配送方式
    UPDATE_DELIVERY_OPTIONS,

    // 配送时间
    UPDATE_SCHEDULE_DELIVERY,

    // 数量
    UPDATE_QUANTITY,

    // 收藏
    ADD_WISH_LIST,

    // 删除
    DELETE_ITEM,

    // 优惠卷
    APPLY_VOUCHER,

    // 返利
    CHECK_REBATES,

    // 位置
    UPDATE_LOCATION,

    // 更新地址
    UPDATE_ADDRESS,

    // 输入框
    UPDATE_INPUT,

    // 更新 Go-Jek Geo 地理位置
    UPDATE_GO_JEK_GEO,

    // 直播返利
    JOIN_LIVE_UP,

    // 可切换的优惠券
    QUERY_SWITCHABLE_VOUCHERS,

    CHANGE_SWITCHABLE_VOUCHERS,

    WISH_ITEM_DELETE,

    WISH_ITEM_ADD_CART,

    UPDATE_POLICY_TERM,

    PROCEED_CHECKOUT,

    PROCEED_PAY,
}
