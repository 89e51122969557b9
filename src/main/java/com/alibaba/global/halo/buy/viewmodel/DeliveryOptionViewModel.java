/*
 * Exposes the delivery choices of a component and records which one was picked. getOptions parses
 * the options list once and caches it. setSelectedOption flags the matching entry in that cached
 * list and writes the whole list back under "options".
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.io.Serializable;
import java.util.List;

public class DeliveryOptionViewModel extends DMViewModel {

    public List<DeliveryOption> options;

    public DeliveryOptionViewModel(IDMComponent component) {
        super(component);
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    public List<DeliveryOption> getOptions() {
        if (this.options == null)
            return this.options = getList("options", DeliveryOption.class);
        return this.options;
    }

    /**
     * Reads the cached field, so getOptions must run first. Every option whose id equals the
     * argument ends up selected, and an id with no match clears all of them.
     */
    public void setSelectedOption(String option) {
        for (DeliveryOption o : options) {
            if (o.deliveryId.equals(option)) {
                o.selected = true;
            } else {
                o.selected = false;
            }
        }
        writeFields("options", this.options);
    }

    public static class DeliveryOption implements Serializable {

        public String actionUrl;
        public String bgColor;
        public String deliveryId;
        public String icon;
        public String name;
        public String originPrice;
        public String price;
        public String promotedText;
        public String reachTime;
        public boolean disable = false;
        public boolean selected = false;
        public boolean highlight = false;
        public boolean liveup = false;

    }

}
