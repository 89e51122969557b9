/*
 * Provides typed access to a notice-address component. The detail label, tip label and edit button
 * are parsed lazily from the fields and cached in public fields. The tip background colour is read
 * as a raw string on every call.
 */
package com.taobao.global.trade.buy.vm;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.buy.entity.TextEntity;

public class TMGNoticeAddressModel extends DMViewModel {

    public TMGNoticeAddressModel(IDMComponent idmComponent) {
        super(idmComponent);
    }

    public ActionButton editButton;
    public TextEntity detailLabel;
    public TextEntity tipLabel;

    public TextEntity getDetailLabel() {
        // Caching hinges on null, so a missing entry is re-parsed each time. Assigning the public
        // field directly bypasses parsing altogether.
        if(this.detailLabel == null) {
            this.detailLabel = getFields().getObject("detailLabel", TextEntity.class);
        }

        return this.detailLabel;
    }

    public TextEntity getTipLabel() {
        if (this.tipLabel == null) {
            this.tipLabel = getFields().getObject("tipLabel", TextEntity.class);
        }

        return this.tipLabel;
    }

    public ActionButton getEditButton() {
        if(this.editButton == null) {
            this.editButton = getFields().getObject("editButton", ActionButton.class);
        }

        return this.editButton;
    }

    /**
     * Returned unparsed; turning it into a colour is left to the caller.
     */
    public String getTipBackgroundColor() {
        return getFields().getString("tipBackgroundColor");
    }
}
