/*
 * Holds a shop's delivery details: lead-time and fee text as lists of StyleableText, plus a link
 * string, each set and read directly with no checks. Both lists stay null until set and are
 * returned without copying.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import com.alibaba.android.halo.global.trade.common.entity.StyleableText;

import java.io.Serializable;
import java.util.List;

public class ShopDelivery implements Serializable {
    public List<StyleableText> leadtime;
    public List<StyleableText> fee;
    public String link;

    public List<StyleableText> getFee() {
        return fee;
    }

    public List<StyleableText> getLeadtime() {
        return leadtime;
    }

    public String getLink() {
        return link;
    }

    public void setFee(List<StyleableText> fee) {
        this.fee = fee;
    }

    public void setLeadtime(List<StyleableText> leadtime) {
        this.leadtime = leadtime;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
