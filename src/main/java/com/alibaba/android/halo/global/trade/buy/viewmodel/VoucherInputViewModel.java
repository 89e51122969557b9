/*
 * Wraps a voucher-code input component's field map for the view. The getters read display texts,
 * the status, the entered value and the error message. The three setters write status, value and
 * error message back into the same map, so later reads see the change.
 */
package com.alibaba.android.halo.global.trade.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class VoucherInputViewModel extends DMViewModel {

    /**
     * These are the values the status field is expected to hold; they are read through
     * getVoucherStatus and written through setStatus.
     */
    public static final String INPUT_ERROR = "error";
    public static final String INPUT_CORRECT = "correct";
    public static final String INPUT_DEFAULT = "default";

    public VoucherInputViewModel(IDMComponent component) {
        super(component);
    }

    public String getPlaceHolder() {
        return getString("placeHolder");
    }

    public String getButtonText() {
        return getString("buttonText");
    }

    public String getInvalidTip() {
        return getString("invalidTip");
    }

    public String getVoucherStatus() {
        return getString("status");
    }

    public void setStatus(String status) {
        // When the component has no field map, the write is dropped without error; the other two
        // setters behave the same way.
        if (getFields() != null) {
            getFields().put("status", status);
        }
    }

    public String getValue() {
        // Reads the map directly, so this returns null when the component has no fields.
        return getFields() != null ? getFields().getString("value") : null;
    }

    public void setValue(String value) {
        if (getFields() != null) {
            getFields().put("value", value);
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

    public String getTitle() {
        return getString("title");
    }

    public String getRemoveText() {
        return getString("removeText");
    }

    public String getTipText() {
        return getString("tipText");
    }

    public String getValueBgColor() {
        return getString("valueBgColor");
    }

    public String getInvalidIcon() {
        return getString("invalidIcon");
    }

    public String getVoucherFee() {
        return getString("voucherFee");
    }
}
