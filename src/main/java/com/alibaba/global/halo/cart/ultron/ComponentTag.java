/*
 * Maps the floor names found in cart components to a fixed set of tags. A static HashMap keyed by
 * each constant's desc backs fromDesc, which returns UNKNOWN for any name it does not know.
 */
package com.alibaba.global.halo.cart.ultron;

import java.util.HashMap;
import java.util.Map;

public enum ComponentTag {

    UNKNOWN("unknown"),
    ROOT("root"),
    EMPTY("empty"),
    MANAGER("manager"),
    NOTICE("notice"),
    FLOAT_TIPS("floatTips"),
    BOTTOM_TIPS("bottomTips"),
    WISH_GROUP("wishlistGroup"),
    WISH_ITEM("wishlistItem"),
    RECOMMEND("recommend"),
    CAMPAIGN_BAR("campaign_bar"),
    LIVE_UP("rebate"),
    LOCATION("location"),
    DELIVERY("delivery"),
    DELIVERY_TIME("deliveryTime"),
    SHOP("shop"),
    ADD_ON("addOn"),
    BUNDLE("bundle"),
    ITEM("item"),
    MULTI_BUY("multiBuy"),
    MULTI_GROUP("multiBuyGroup"),
    LABEL("label"),
    RICH_TEXT("richText"),
    INVALID_GROUP("invalidGroup"),
    VOUCHER_INPUT("voucherInput"),
    INSTALLMENT("installment"),

    ADDRESS("address"),
    GO_JEK("goJek"),
    INPUT("input"),
    TEXT_EDIT("textEdit"),

    PACKAGE("package"),
    PACKAGE_SUMMARY("packageSummary"),
    PHASE_SUMMARY("phaseSummary"),
    PHASE_CONTACT("phaseContact"),
    POLICY_TERM("policyTerms"),
    BANNER_HEADER("bannerHeader"),
    BANNER_FOOTER("bannerFooter"),
    BANNER("banner"),
    ORDER_SUMMARY("orderSummary"),
    VOUCHER_SWITCH("voucherSwitch"),
    ORDER_TOTAL("orderTotal"),
    ERROR_VIEW("errorView");

    /**
     * Filled once by the static block below; it is a public, non-final HashMap, so code elsewhere
     * could still change it.
     */
    public static Map<String, ComponentTag> map;

    public String desc;

    ComponentTag(String desc) {
        this.desc = desc;
    }

    static {
        // Enum constants are constructed before this block runs, so values() is already complete
        // here. If two constants ever shared a desc, the later one would replace the earlier in
        // the map.
        map = new HashMap<>();
        for (ComponentTag tag : ComponentTag.values()) {
            map.put(tag.desc, tag);
        }
    }

    public static ComponentTag fromDesc(String desc) {
        // HashMap accepts a null key, so fromDesc(null) returns UNKNOWN rather than throwing.
        ComponentTag type = map.get(desc);
        return type != null ? type : UNKNOWN;
    }

    /**
     * Counts distinct desc strings rather than constants; the two are equal only while every desc
     * is unique.
     */
    public static int size() {
        return map.size();
    }

}
