/*
 * Enumerates component tags, each carrying the string that appears as a component's tag. A static
 * map leads from that string back to the constant for lookups.
 */
package com.alibaba.global.halo.trade.ultron;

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

    /**
     * The static block fills this map after all constants exist. If two constants shared a desc,
     * only the later one would be kept.
     */
    public static Map<String, ComponentTag> map = new HashMap<>();

    public String desc;

    ComponentTag(String desc) {
        this.desc = desc;
    }

    static {
        ComponentTag[] vlaues = ComponentTag.values();
        for (ComponentTag componentTag : vlaues) {
            map.put(componentTag.desc, componentTag);
        }
    }

    public static ComponentTag fromDesc(String code) {
        ComponentTag tag=map.get(code);
        // Unknown or null codes map to UNKNOWN, so callers never get null.
        return tag==null?ComponentTag.UNKNOWN:tag;
    }

    public static int size() {
        // Counts distinct descs, which equals the 36 constants because none repeat.
        return map.size();
    }
}
