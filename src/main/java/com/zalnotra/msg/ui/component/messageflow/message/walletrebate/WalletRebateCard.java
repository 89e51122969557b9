package com.zalnotra.msg.ui.component.messageflow.message.walletrebate;

import app.chat.messageflow.item.RichContentMarker;
import java.io.Serializable;
import java.util.Map;

/**
 * A wallet rebate card: amount, currency and expiry.
 * Read from the message content map, one key per field (a missing key leaves null).
 */
public class WalletRebateCard implements RichContentMarker, Serializable {
    public String amount;
    public String currencyCode;
    public String expireTime;

    /**
     * A null map gives null; otherwise every field is read again and this object is returned.
     */
    public WalletRebateCard fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        amount = value(map, "amount");
        currencyCode = value(map, "currencyCode");
        expireTime = value(map, "expireTime");
        return this;
    }

    private static String value(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
