/*
 * Turns a loosely typed content map into fields once, in the constructor. contentType is coerced
 * to an int from a number or its text, and every other key becomes its string form or stays null.
 */
package com.zalnotra.msg.ui.component.messageflow.message.rich;

import java.io.Serializable;
import java.util.Map;

import app.chat.messageflow.item.RichContentMarker;

/**
 * A rich chat card: a product (contentType 2) or an order (contentType 1), read from the message's
 * content map.
 */
public class RichContent implements RichContentMarker, Serializable {
    public int contentType;
    public String title;
    public String price;
    public String oldPrice;
    public String discount;
    public String iconUrl;
    public String itemId;
    public String actionUrl;
    public String content;
    public String status;
    public String orderId;
    public String productName;

    public RichContent(Map<String, Object> map) {
        // A null map leaves every field at its default: contentType 0 and null strings.
        if (map == null) {
            return;
        }
        Object type = map.get("contentType");
        if (type instanceof Number) {
            // intValue truncates a fractional number, so 2.0 and 2.7 both give 2.
            contentType = ((Number) type).intValue();
        } else if (type != null) {
            try {
                // A string such as "2" parses to 2, while "2.0" or "abc" throws and falls to 0,
                // the same result as a missing key.
                contentType = Integer.parseInt(String.valueOf(type));
            } catch (NumberFormatException e) {
                contentType = 0;
            }
        }
        title = string(map, "title");
        price = string(map, "price");
        oldPrice = string(map, "oldPrice");
        discount = string(map, "discount");
        iconUrl = string(map, "iconUrl");
        itemId = string(map, "itemId");
        actionUrl = string(map, "actionUrl");
        content = string(map, "content");
        status = string(map, "status");
        orderId = string(map, "orderId");
        productName = string(map, "productName");
    }

    private static String string(Map<String, Object> map, String key) {
        // Any non-null value, including a number or a nested map, becomes its String.valueOf text;
        // for example, the number 12 becomes "12".
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
