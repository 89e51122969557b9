/*
 * Holds one product card as eleven string fields and converts it to and from a string-keyed map
 * whose keys match the field names exactly. fromMap fills this instance and toMap writes the same
 * eleven entries, so the eleven values survive a fromMap then toMap round trip.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productcard;

import app.chat.messageflow.item.RichContentMarker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品卡片
 * 
 */

public class ProductContent implements RichContentMarker, Serializable {
    public String title;                                // 主标题

    public String price;                                // 商品价格

    public String oldPrice;                             // 商品原价

    public String discount;                             // 折扣

    public String iconUrl;                              // 图标

    public String itemId;                               // 商品ID

    public String actionUrl;                            // 跳转URL

    public String content;                              // 副标题

    public String status;                               // 状态

    public String orderId;                              // 订单ID

    public String productName;                          // 商品名



    /**
     * A null map returns null and leaves the fields alone. Otherwise every field is overwritten:
     * an absent key gives null, and a non-String value throws ClassCastException. Returns this, so
     * new ProductContent().fromMap(m) yields the filled card.
     */
    public ProductContent fromMap(Map<String, Object> map) {
        if (null == map) {
            return null;
        }

        title = (String)map.get("title");
        price = (String)map.get("price");
        oldPrice = (String)map.get("oldPrice");
        discount = (String)map.get("discount");
        iconUrl = (String)map.get("iconUrl");
        itemId = (String)map.get("itemId");
        actionUrl = (String)map.get("actionUrl");
        content = (String)map.get("content");
        status = (String)map.get("status");
        orderId = (String)map.get("orderId");
        productName = (String)map.get("productName");

        return this;
    }

    /**
     * Requires a non-null map. Entries are added in place, replacing earlier ones under the same
     * keys, and the same map is returned.
     */
    public HashMap<String, Object> toMap(HashMap<String, Object> map) {
        map.put("title", title);
        map.put("price", price);
        map.put("oldPrice", oldPrice);
        map.put("discount", discount);
        map.put("iconUrl", iconUrl);
        map.put("itemId", itemId);
        map.put("actionUrl", actionUrl);
        map.put("content", content);
        map.put("status", status);
        map.put("orderId", orderId);
        map.put("productName", productName);

        return map;
    }
}
