/*
 * Exposes an address-delivery component's fields as typed values for a view. The three labels and
 * the button are parsed from the fields on first use and cached in public fields. leftTitle and
 * the two icon strings are read fresh on each call.
 */
package com.taobao.global.trade.buy.vm;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.buy.entity.TextEntity;

public class TMGAddressDeliveryModel extends DMViewModel {

    public TMGAddressDeliveryModel(IDMComponent idmComponent) {
        super(idmComponent);
    }

    public TextEntity titleLabel;
    public TextEntity addressLabel;
    public TextEntity tipLabel;
    public ActionButton button;

    public TextEntity getTitleLabel() {
        // Only a non-null result stays cached, so an entry that parses to null is parsed again on
        // every call. Once a value is set, it is returned even if the fields change later.
        if (this.titleLabel == null) {
            this.titleLabel = getFields().getObject("titleLabel", TextEntity.class);
        }

        return this.titleLabel;
    }

    public TextEntity getAddressLabel() {
        if (this.addressLabel == null) {
            this.addressLabel = getFields().getObject("addressLabel", TextEntity.class);
        }

        return this.addressLabel;
    }

    public TextEntity getTipLabel() {
        if (this.tipLabel == null) {
            this.tipLabel = getFields().getObject("tipLabel", TextEntity.class);
        }

        return this.tipLabel;
    }

    public ActionButton getButton() {
        if (this.button == null) {
            // The button uses the cart ActionButton type, parsed directly from the "button" entry.
            this.button = getFields().getObject("button", ActionButton.class);
        }

        return this.button;
    }

    /**
     * The string getters have no cache, so each call reflects the current fields.
     */
    public String getLeftTitle() {
        return getFields().getString("leftTitle");
    }

    public String getMiddlePresetIcon() {
        return getFields().getString("middlePresetIcon");
    }

    public String getMiddleAddIcon() {
        return getFields().getString("middleAddIcon");
    }
}
