/*
 * Exposes a voucher input floor's fields through typed getters. It writes the input value, error
 * message and status straight back into the same fields object, so the component's submit data
 * carries them.
 */
package com.alibaba.global.halo.trade.viewmodel;

import com.alibaba.android.halo.base.DMViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class VoucherInputViewModel extends DMViewModel{

    /**
     * Values that setStatus stores in the status field.
     */
    public static final String INPUT_DEFAULT = "default";
    public static final String INPUT_CORRECT = "correct";
    public static final String INPUT_ERROR = "error";

    public VoucherInputViewModel(IDMComponent idmComponent) {
        super(idmComponent);
    }


    public String getButtonText() {
        return getString("buttonText");
    }

    public String getTitle() {
        return getString("title");
    }

    /**
     * Unlike getString, a missing value gives null rather than an empty string.
     */
    public String getValue() {
        return getFields() != null ? getFields().getString("value") : null;
    }

    public void setValue(String value) {
        if(getFields()!= null) {
            getFields().put("value", value);
        }
    }

    public String getPlaceHolder() {
        return getString("placeHolder");
    }

    public String getErrorMessage() {
        return getString("errorMessage");
    }

    public void setErrorMessage(String message) {
        if (getFields() != null){
            getFields().put("errorMessage", message);
        }
    }

    public String getInvalidIcon() {
        return getString("invalidIcon");
    }

    public String getInvalidTip() {
        return getString("invalidTip");
    }

    public String getTipText() {
        return getString("tipText");
    }


    /**
     * Reads status from the fields object, unlike the base getStatus, which reads status from the
     * top-level data.
     */
    public String getVoucherStatus(){
        return getString("status");
    }
    /**
     * Does nothing when fields is null, which loadData rules out for normally constructed models.
     */
    public void setStatus(String status){
        if(getFields()!=null){
            getFields().put("status", status);
        }
    }

    public String getValueBgColor() {
        return getString("valueBgColor");
    }

    public String getRemoveText() {
        return getString("removeText");
    }

    public String getVoucherFee(){
        return getString("voucherFee");
    }



}
