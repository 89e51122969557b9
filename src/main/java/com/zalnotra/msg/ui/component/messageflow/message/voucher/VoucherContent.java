package com.zalnotra.msg.ui.component.messageflow.message.voucher;

import app.chat.messageflow.item.RichContentMarker;
import java.io.Serializable;
import java.util.Map;

/**
 * A seller voucher card: its id, discount and unit or currency, minimum order, validity period, the action code that collects it and the voucher page link.
 * Read from the message content map, one key per field (a missing key leaves null).
 */
public class VoucherContent implements RichContentMarker, Serializable {
    public String voucherId;
    public String sellerId;
    public String sellerMasterUserId;
    public String actionCode;
    public String currency;
    public String discount;
    public String discountUnit;
    public String minOrderAmount;
    public String period;
    public String appBuyerUrl;

    /**
     * A null map gives null; otherwise every field is read again and this object is returned.
     */
    public VoucherContent fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        voucherId = value(map, "voucherId");
        sellerId = value(map, "sellerId");
        sellerMasterUserId = value(map, "sellerMasterUserId");
        actionCode = value(map, "actionCode");
        currency = value(map, "currency");
        discount = value(map, "discount");
        discountUnit = value(map, "discountUnit");
        minOrderAmount = value(map, "minOrderAmount");
        period = value(map, "period");
        appBuyerUrl = value(map, "appBuyerUrl");
        return this;
    }

    private static String value(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
