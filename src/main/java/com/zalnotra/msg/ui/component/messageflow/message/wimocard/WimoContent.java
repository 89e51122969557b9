package com.zalnotra.msg.ui.component.messageflow.message.wimocard;

import app.chat.messageflow.item.RichContentMarker;
import java.io.Serializable;
import java.util.Map;

/**
 * A "where is my order" card: the order, its first item and status, and the package and more-orders links.
 * Read from the message content map, one key per field (a missing key leaves null).
 */
public class WimoContent implements RichContentMarker, Serializable {
    public String sellerId;
    public String buyerUserId;
    public String pcTxt;
    public String title;
    public String brandId;
    public String orderId;
    public String orderIcon;
    public String orderTitle;
    public String orderPrice;
    public String orderCount;
    public String orderStatus;
    public String orderDate;
    public String packageViewAPPUrl4Buyer;
    public String packageViewPCUrl4Buyer;
    public String moreOrderViewAPPUrl4Buyer;
    public String action;
    public String actionUrl;

    /**
     * A null map gives null; otherwise every field is read again and this object is returned.
     */
    public WimoContent fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        sellerId = value(map, "sellerId");
        buyerUserId = value(map, "buyerUserId");
        pcTxt = value(map, "pcTxt");
        title = value(map, "title");
        brandId = value(map, "brandId");
        orderId = value(map, "orderId");
        orderIcon = value(map, "orderIcon");
        orderTitle = value(map, "orderTitle");
        orderPrice = value(map, "orderPrice");
        orderCount = value(map, "orderCount");
        orderStatus = value(map, "orderStatus");
        orderDate = value(map, "orderDate");
        packageViewAPPUrl4Buyer = value(map, "packageViewAPPUrl4Buyer");
        packageViewPCUrl4Buyer = value(map, "packageViewPCUrl4Buyer");
        moreOrderViewAPPUrl4Buyer = value(map, "moreOrderViewAPPUrl4Buyer");
        action = value(map, "action");
        actionUrl = value(map, "actionUrl");
        return this;
    }

    private static String value(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
