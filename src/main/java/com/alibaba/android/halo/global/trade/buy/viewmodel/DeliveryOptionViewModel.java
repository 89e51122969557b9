/*
 * Holds the delivery choices, parsed on first use from the "options" list. setSelectedOption marks
 * the chosen entry by deliveryId and writes the whole list back under the same key, so the
 * selection lives in the component's fields.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.io.Serializable;
import java.util.List;

public class DeliveryOptionViewModel extends DMViewModel {

    public List<DeliveryOption> options;

    /**
     * One delivery choice as parsed from the list. The disable, selected, highlight and liveup
     * flags are false unless the data sets them.
     */
    public static class DeliveryOption implements Serializable {
        public String actionUrl;
        public String bgColor;
        public String deliveryId;
        public boolean disable = false;
        public String icon;
        public String name;
        public String originPrice;
        public String price;
        public String promotedText;
        public String reachTime;

        public boolean selected = false;
        public boolean highlight = false;
        public boolean liveup = false;
    }

    public DeliveryOptionViewModel(IDMComponent component) {
        super(component);
    }

    /**
     * Parses once and caches the result, so later changes to the "options" field are not seen
     * here.
     */
    public List<DeliveryOption> getOptions() {
        if (options == null) {
            options = getList("options", DeliveryOption.class);
        }

        return options;
    }

    public String getTitle() {
        return getFields().getString("title");
    }

    /**
     * getOptions must have run first so that options is non-null, and every entry needs a non-null
     * deliveryId. Matching entries become selected and all others are cleared; an id that matches
     * nothing clears them all.
     */
    public void setSelectedOption(String deliveryId) {
        for (DeliveryOption option : options) {
            if (option.deliveryId.equals(deliveryId)) {
                option.selected = true;
            } else {
                option.selected = false;
            }
        }

        writeFields("options", options);
    }
}
