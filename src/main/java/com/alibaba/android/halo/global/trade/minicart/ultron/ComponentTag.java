/*
 * Maps the description strings of mini-cart floors to enum constants, filling a lookup table once
 * when the class loads and falling back to UNKNOWN for any description not in it.
 */
package com.alibaba.android.halo.global.trade.minicart.ultron;

import java.util.HashMap;
import java.util.Map;

public enum ComponentTag {
    UNKNOWN("unknown"),
    ROOT("root"),
    SplitCheckoutItems("splitCheckoutItems"),
    SplitCheckoutCampaignBar("splitCheckoutCampaignBar"),
    SplitCheckoutSummary("splitCheckoutSummary"),
    SplitCheckoutTotal("splitCheckoutTotal");

    public static Map<String, ComponentTag> map = new HashMap<String, ComponentTag>();

    static {
        for (ComponentTag componentTag : ComponentTag.values()) {
            map.put(componentTag.desc, componentTag);
        }
    }

    public String desc;

    private ComponentTag(String desc) {
        this.desc = desc;
    }

    /**
     * The match is exact and case-sensitive; a null or unknown desc gives UNKNOWN, never null.
     */
    public static ComponentTag fromDesc(String desc) {
        ComponentTag ft = map.get(desc);
        return ft == null ? ComponentTag.UNKNOWN : ft;
    }

    /**
     * Counts distinct descriptions, which is six here because every constant's desc is unique.
     */
    public static int size() {
        return map.size();
    }
}
