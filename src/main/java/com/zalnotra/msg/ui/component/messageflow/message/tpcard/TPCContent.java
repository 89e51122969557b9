/*
 * Fills a card's fields from a message content map. fromMap reads each string key through value,
 * then rebuilds attributeInfos from the list under that key. Each call overwrites every field, so
 * one instance can be refilled, and the list is replaced by a new one rather than appended to.
 */
package com.zalnotra.msg.ui.component.messageflow.message.tpcard;

import app.chat.messageflow.item.RichContentMarker;
import chat.flow.tpcard.TpcDescItem;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An order card that asks the buyer to pay (message type 21001/21002): order and first item, the pay links and two action labels. Labels may be JSON maps of translations.
 * Read from the message content map, one key per field (a missing key leaves null).
 */
public class TPCContent implements RichContentMarker, Serializable {
    public String sellerId;
    public String buyerUserId;
    public String pcTxt;
    public String title;
    public String brandId;
    public String orderId;
    public String subOrderIcon;
    public String subOrderTitle;
    public String subOrderSKU;
    public String subOrderCount;
    public String orderStatus;
    public String orderDate;
    public String orderPrice;
    public String toPayAPPUrl4Buyer;
    public String toPayPCUrl4Buyer;
    public String totalItem;
    public String otherCount;
    public String iconUrl;
    public String itemTxt;
    public String itemSize;
    public String itemStr;
    public String priceLabel;
    public String priceStr;
    public String buttonLeftLabel;
    public String buttonRightLabel;
    /**
     * Never null after fromMap runs on a non-null map; it is empty when the key is missing or does
     * not hold a list.
     */
    public List<TpcDescItem> attributeInfos;

    /**
     * A null map gives null; otherwise every field is read again and this object is returned.
     */
    public TPCContent fromMap(Map<String, Object> map) {
        if (map == null) {
            // Returns null rather than this, so callers that chain on the result must check for
            // it, and the fields keep their earlier values.
            return null;
        }
        sellerId = value(map, "sellerId");
        buyerUserId = value(map, "buyerUserId");
        pcTxt = value(map, "pcTxt");
        title = value(map, "title");
        brandId = value(map, "brandId");
        orderId = value(map, "orderId");
        subOrderIcon = value(map, "subOrderIcon");
        subOrderTitle = value(map, "subOrderTitle");
        subOrderSKU = value(map, "subOrderSKU");
        subOrderCount = value(map, "subOrderCount");
        orderStatus = value(map, "orderStatus");
        orderDate = value(map, "orderDate");
        orderPrice = value(map, "orderPrice");
        toPayAPPUrl4Buyer = value(map, "toPayAPPUrl4Buyer");
        toPayPCUrl4Buyer = value(map, "toPayPCUrl4Buyer");
        totalItem = value(map, "totalItem");
        otherCount = value(map, "otherCount");
        iconUrl = value(map, "iconUrl");
        itemTxt = value(map, "itemTxt");
        itemSize = value(map, "itemSize");
        itemStr = value(map, "itemStr");
        priceLabel = value(map, "priceLabel");
        priceStr = value(map, "priceStr");
        buttonLeftLabel = value(map, "buttonLeftLabel");
        buttonRightLabel = value(map, "buttonRightLabel");
        // A new list on each call, so attribute rows from an earlier map do not pile up.
        attributeInfos = new ArrayList<>();
        // A value that is not a List, such as a JSON string, is skipped and leaves the list empty.
        // Entries inside the list that are not maps are dropped, so the result can be shorter than
        // the input.
        if (map.get("attributeInfos") instanceof List) {
            for (Object o : (List<?>) map.get("attributeInfos")) {
                if (o instanceof Map) {
                    TpcDescItem item = new TpcDescItem();
                    // A row without key or value keeps that field null; the row is still added,
                    // not skipped.
                    item.key = value((Map<?, ?>) o, "key");
                    item.value = value((Map<?, ?>) o, "value");
                    attributeInfos.add(item);
                }
            }
        }
        return this;
    }

    private static String value(Map<?, ?> map, String key) {
        Object value = map.get(key);
        // Numbers and other objects become their String.valueOf text, so an orderPrice of 12.5
        // reads as "12.5".
        return value == null ? null : String.valueOf(value);
    }
}
