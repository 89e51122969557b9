/*
 * Maps the type strings of page components to enum constants through a static map. The map is
 * filled from each constant's desc when the class loads. fromDesc falls back to UNKNOWN for any
 * string not in the map, including null, because HashMap accepts null lookups.
 */
package com.alibaba.android.halo.global.trade.common.ultron;

import java.util.HashMap;
import java.util.Map;

public enum ComponentTag {
    UNKNOWN("unknown"),
    ROOT("root"),
    EMPTY("empty"),
    MANAGER("manager"),
    NOTICE("notice"),
    FLOAT_TIPS("floatTips"),
    WISH_GROUP("wishlistGroup"),
    WISH_ITEM("wishlistItem"),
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
    ORDER_SUMMARY("orderSummary"),
    VOUCHER_SWITCH("voucherSwitch"),
    ORDER_TOTAL("orderTotal");
    
    public static Map<String, ComponentTag> map;
    public String desc;

    static {
        map = new HashMap<>();
        for (ComponentTag component : values()) {
            map.put(component.desc, component);
        }
    }

    private ComponentTag(String desc) {
        this.desc = desc;
    }

    public static ComponentTag fromDesc(String desc) {
        ComponentTag component = map.get(desc);
        // Example: fromDesc("rebate") gives LIVE_UP, while fromDesc("Rebate") matches no desc
        // exactly and gives UNKNOWN.
        return component == null ? UNKNOWN : component;
    }

    public static int size() {
        // Returns 36: every desc is distinct, so the map holds one entry per constant.
        return map.size();
    }
}
