/*
 * View model for a voucher code input: texts, icons, fee and status come from the component, and
 * the setters write value, status and error message back into its fields. The status field takes
 * the INPUT_DEFAULT, INPUT_ERROR or INPUT_CORRECT strings declared here.
 */
package com.alibaba.global.halo.buy.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class VoucherInputViewModel extends DMViewModel {
    /**
     * Possible values of the "status" field, read by getVoucherStatus and written by setStatus.
     */
    public static final String INPUT_DEFAULT = "default";
    public static final String INPUT_ERROR = "error";
    public static final String INPUT_CORRECT = "correct";

    public VoucherInputViewModel(IDMComponent component) {
        super(component);
    }

    public String getButtonText() {
        return getString("buttonText");
    }

    public String getErrorMessage() {
        return getString("errorMessage");
    }

    public String getInvalidIcon() {
        return getString("invalidIcon");
    }

    public String getInvalidTip() {
        return getString("invalidTip");
    }

    public String getPlaceHolder() {
        return getString("placeHolder");
    }

    public String getRemoveText() {
        return getString("removeText");
    }

    public String getTipText() {
        return getString("tipText");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getValue() {
        // Unlike the getString-based getters, this reads the fields map directly and returns null
        // when there are no fields.
        return getFields() != null ? getFields().getString("value") : null;
    }

    public String getValueBgColor() {
        return getString("valueBgColor");
    }

    public String getVoucherFee() {
        return getString("voucherFee");
    }

    public String getVoucherStatus() {
        // The key is "status", the same key that setStatus writes.
        return getString("status");
    }

    public void setErrorMessage(String errorMessage) {
        // The setters write straight into the fields map and do nothing when the component has no
        // fields.
        if (getFields() != null) {
            getFields().put("errorMessage", errorMessage);
        }
    }

    public void setStatus(String status) {
        if (getFields() != null) {
            getFields().put("status", status);
        }
    }

    public void setValue(String value) {
        if (getFields() != null) {
            getFields().put("value", value);
        }
    }

}
