/*
 * Maps the tag strings carried by cart and checkout components onto enum constants. Each constant
 * keeps its wire string in desc. A static block indexes all constants by that string when the
 * class loads, and fromDesc looks up incoming strings in that index, returning UNKNOWN instead of
 * null.
 */
package com.alibaba.android.halo.global.trade.cart.ultron;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车组件tag
 */
public enum ComponentTag {

    UNKNOWN("unknown"),

    ROOT("root"),  // 购物车title的那个节点

    EMPTY("empty"), // 购物车为空的提示

    MANAGER("manager"),

    NOTICE("notice"),

    FLOAT_TIPS("floatTips"), // 优惠券提示

    BOTTOM_TIPS("bottomTips"), // 优惠券提示 (下方)

    WISH_GROUP("wishlistGroup"),

    WISH_ITEM("wishlistItem"),

    RECOMMEND("recommend"), // 推荐

    CAMPAIGN_BAR("campaign_bar"),

    LIVE_UP("rebate"), // 直播返利

    LOCATION("location"), // 位置

    DELIVERY("delivery"), // 选择快递方式

    DELIVERY_TIME("deliveryTime"), // 快递时间选择

    SHOP("shop"), // 商家信息

    ADD_ON("addOn"), // 加车信息

    BUNDLE("bundle"), // 捆绑购

    ITEM("item"), // 商品

    MULTI_BUY("multiBuy"), // 阶梯折扣

    MULTI_GROUP("multiBuyGroup"), // 阶梯折扣 简化展示

    LABEL("label"), // 标签

    RICH_TEXT("richText"), // 富文本

    INVALID_GROUP("invalidGroup"), // 失效商品分组

    VOUCHER_INPUT("voucherInput"), // 优惠券输入框

    INSTALLMENT("installment"), // 分期付款

    ADDRESS("address"), // 收货地址

    GO_JEK("goJek"), // go-jek 地理位置

    INPUT("input"),

    TEXT_EDIT("textEdit"),

    PACKAGE("package"),

    PACKAGE_SUMMARY("packageSummary"),

    PHASE_SUMMARY("phaseSummary"),

    PHASE_CONTACT("phaseContact"),

    // ----------------------- checkout -----------------------------------

    POLICY_TERM("policyTerms"), // 付款条款

    BANNER_HEADER("bannerHeader"),

    BANNER_FOOTER("bannerFooter"),

    BANNER("banner"),

    ORDER_SUMMARY("orderSummary"),

    VOUCHER_SWITCH("voucherSwitch"),

    ORDER_TOTAL("orderTotal"),

    ERROR_VIEW("errorView");

    public String desc;

    /**
     * Filled only by the static block below. Any outside put would change both the fromDesc
     * results and size().
     */
    public static Map<String, ComponentTag> map = new HashMap<>();

    ComponentTag(String desc) {
        this.desc = desc;
    }

    static {
        for (ComponentTag type : values()) {
            map.put(type.desc, type);
        }
    }

    /**
     * 字段反序列化成 componentTag，未知时返回 UNKNOWN
     */
    public static ComponentTag fromDesc(String desc) {
        // Matching is exact and case-sensitive. "campaign_bar" resolves to CAMPAIGN_BAR, but
        // "campaignBar" or a null desc finds no entry and yields UNKNOWN.
        ComponentTag type = map.get(desc);
        return type == null ? UNKNOWN : type;
    }

    /**
     * 当前关联的 tag 数
     */
    public static int size() {
        // Every desc in the current set is distinct, so this equals the number of constants,
        // UNKNOWN included.
        return map.size();
    }
}
