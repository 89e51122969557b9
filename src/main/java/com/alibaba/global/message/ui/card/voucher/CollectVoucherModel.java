/*
 * A serializable holder for the payload that CollectVoucher wraps: a display message, seller id,
 * success value, uuid and voucher id, all kept as plain strings. The class holds no logic, so
 * anything that checks or parses a value does it outside this class.
 */
package com.alibaba.global.message.ui.card.voucher;

import java.io.Serializable;

public class CollectVoucherModel implements Serializable {

    public String displayMessage;


    public String sellerId;


    /**
     * This is a String, not a boolean, so callers compare its text rather than test a flag.
     */
    public String success;


    public String uuid;


    public String voucherId;


    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSuccess() {
        return success;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

}
