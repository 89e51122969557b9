package com.zalnotra.msg.ui.component.messageflow.message.presale;

import app.chat.messageflow.item.RichContentMarker;
import java.io.Serializable;
import java.util.Map;

/**
 * A pre-sale order card: the item, the order status, validity, remaining time and deposit rows (label and value each) and two buttons with buyer and seller links.
 * Read from the message content map, one key per field (a missing key leaves null).
 */
public class PreSaleContent implements RichContentMarker, Serializable {
    public String cardType;
    public String masterUserId;
    public String fromAccountId;
    public String fromAccountType;
    public String toAccountId;
    public String toAccountType;
    public String title;
    public String imageUrl;
    public String itemTitle;
    public String itemSku;
    public String orderId;
    public String orderStatusLabel;
    public String orderStatusValue;
    public String orderValidUnitlLabel;
    public String orderValidUnitlValue;
    public String orderRTimeLabel;
    public String orderRTimeValue;
    public String orderDepositeLabel;
    public String orderDepositeValue;
    public String button1Txt;
    public String button1UrlAppBuyer;
    public String button1UrlAppSeller;
    public String button2Txt;
    public String button2UrlAppBuyer;
    public String button2UrlAppSeller;

    /**
     * A null map gives null; otherwise every field is read again and this object is returned.
     */
    public PreSaleContent fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        cardType = value(map, "cardType");
        masterUserId = value(map, "masterUserId");
        fromAccountId = value(map, "fromAccountId");
        fromAccountType = value(map, "fromAccountType");
        toAccountId = value(map, "toAccountId");
        toAccountType = value(map, "toAccountType");
        title = value(map, "title");
        imageUrl = value(map, "imageUrl");
        itemTitle = value(map, "itemTitle");
        itemSku = value(map, "itemSku");
        orderId = value(map, "orderId");
        orderStatusLabel = value(map, "orderStatusLabel");
        orderStatusValue = value(map, "orderStatusValue");
        orderValidUnitlLabel = value(map, "orderValidUnitlLabel");
        orderValidUnitlValue = value(map, "orderValidUnitlValue");
        orderRTimeLabel = value(map, "orderRTimeLabel");
        orderRTimeValue = value(map, "orderRTimeValue");
        orderDepositeLabel = value(map, "orderDepositeLabel");
        orderDepositeValue = value(map, "orderDepositeValue");
        button1Txt = value(map, "button1Txt");
        button1UrlAppBuyer = value(map, "button1UrlAppBuyer");
        button1UrlAppSeller = value(map, "button1UrlAppSeller");
        button2Txt = value(map, "button2Txt");
        button2UrlAppBuyer = value(map, "button2UrlAppBuyer");
        button2UrlAppSeller = value(map, "button2UrlAppSeller");
        return this;
    }

    private static String value(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
