/*
 * This view model holds a voucher code entry in the component's fields map. The UI reads display
 * strings through the getters. handleVoucherApply validates the entered value and posts a
 * "voucherApply" event. clearVoucherCode empties the value, and it posts the same event only if a
 * code was present. Status and error text are written back into the same map that the getters
 * read.
 */
package com.alibaba.android.halo.global.trade.common.viewmodel;

import android.text.TextUtils;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.event.TradeEvent;
import com.taobao.android.ultron.common.model.ValidateResult;

public class VoucherInputViewModel extends DMViewModel {

    public static final String INPUT_ERROR = "error";

    public static final String INPUT_CORRECT = "correct";

    public static final String INPUT_DEFAULT = "default";

    public VoucherInputViewModel(IDMComponent component) {
        super(component);
    }

    /**
     * The value is checked before any event is posted. On failure this sets status "error" plus
     * the validator's message and returns, so the event is not sent.
     */
    public void handleVoucherApply() {
        // An empty or null code does nothing, so status and error text keep their current values.
        if (TextUtils.isEmpty(getValue())) {
            return;
        }
        // A null result counts as valid and takes the "correct" branch.
        ValidateResult result = validate();
        if (result != null && !result.isValid()) {
            setStatus(INPUT_ERROR);
            setErrorMessage(result.getMessage());
            return;
        } else {
            setStatus(INPUT_CORRECT);
            setErrorMessage("");
        }

        // The event carries this view model, so its handler can read the current value and status.
        TradeEvent event = getEventHandler().createEvent();
        event.setEventKey("voucherApply");
        event.setViewModel(this);
        event.setSourceTag("voucherApply");
        getEventHandler().postEvent(event);

    }

    /**
     * The old code is read before it is cleared, which decides the path. If a code was present,
     * the apply event is re-posted with an empty value. If none was present, the status and error
     * text are only reset locally.
     */
    public void clearVoucherCode() {
        String voucherCode = getValue();
        setValue("");
        if (!TextUtils.isEmpty(voucherCode)) {
            TradeEvent event = getEventHandler().createEvent();
            event.setEventKey("voucherApply");
            event.setViewModel(this);
            event.setSourceTag("voucherApply");
            getEventHandler().postEvent(event);
        }else {
            setErrorMessage("");
            setStatus(INPUT_DEFAULT);
        }
    }

    public String getTitle() {
        return getString("title");
    }

    public String getTipText() {
        return getString("tipText");
    }

    public String getPlaceHolder() {
        return getString("placeHolder");
    }

    public String getButtonText() {
        return getString("buttonText");
    }

    /**
     * This reads the fields map directly. It returns null when the component has no fields.
     */
    public String getValue() {
        return getFields() != null ? getFields().getString("value") : null;
    }

    /**
     * When the component has no fields, this and the other setters below do nothing.
     */
    public void setValue(String value) {
        if (getFields() != null) {
            getFields().put("value", value);
        }
    }

    public String getVoucherStatus() {
        return getString("status");
    }

    /**
     * This writes the same "status" key that getVoucherStatus reads.
     */
    public void setStatus(String status) {
        if (getFields() != null) {
            getFields().put("status", status);
        }
    }

    public String getErrorMessage() {
        return getString("errorMessage");
    }

    public void setErrorMessage(String status) {
        if (getFields() != null) {
            getFields().put("errorMessage", status);
        }
    }

    public String getRemoveText() {
        return getString("removeText");
    }

    public String getValueBgColor() {
        return getString("valueBgColor");
    }

    public String getInvalidIcon() {
        return getString("invalidIcon");
    }

    public String getInvalidTip() {
        return getString("invalidTip");
    }

    public String getVoucherFee() {
        return getString("voucherFee");
    }
}
