/*
 * Carries an order or refund card as twenty-three string fields: the seller, the target user, one
 * sub-order, order totals, refund details, buyer and seller links, and a routing action. fromMap
 * and toMap copy every field under a key identical to its name. A field added here therefore needs
 * matching lines in both methods to survive a round trip.
 */
package com.zalnotra.msg.ui.component.messageflow.message.rtmcard;

import app.chat.messageflow.item.RichContentMarker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RtmContent implements RichContentMarker, Serializable {


    public String sellerId;         // 卖家会员ID

    public String targetUserId;     // 目标用户’

    public String title;            // 卡片标题

    public String brandId;          // 品牌ID

    public String subOrderIcon;    // 子订单图标

    public String subOrderIcon2;    // 子订单图标

    public String subOrderTitle;    // 子订单标题

    /**
     * Amounts and counts are strings, not numbers. A price such as 12.50 goes in as the text
     * "12.50", and its unit sits in the separate PriceUnit field beside it.
     */
    public String subOrderPrice;    // 子订单价格

    public String subOrderPriceUnit;// 子订单货币类型

    public String subOrderSKU;      // 子订单SKU

    public String subOrderCount;    // 子订单商品数

    public String orderTotalCount;  // 订单商品总数

    public String orderTotalPrice;  // 订单总额

    public String orderTotalPriceUnit;// 订单总额单位

    public String refundOrderId;    // 退款单号

    public String refundOrderDate;  // 退款日期

    public String refundOrderReason;// 退款原因

    public String viewUrl4Buyer;    // 跳转URL - 买家

    public String viewUrl4Seller;   // 跳转URL - 卖家

    public String viewAPPUrl4Buyer; // APP跳转URL - 买家

    public String viewAPPUrl4Seller;// APP跳转URL - 卖家

    public String action;           // 路由动作名

    public String actionUrl;        // 路由URL

    /**
     * A null map returns null and leaves the fields as they were. Otherwise all twenty-three
     * fields are reassigned in order, and an absent key yields null. A value that is not a String,
     * such as an Integer count, throws ClassCastException at its cast, leaving the fields before
     * it already assigned.
     */
    public RtmContent fromMap(Map<String, Object> map) {

        if (null == map) {
            return null;
        }

        sellerId = (String)map.get("sellerId");
        targetUserId = (String) map.get("targetUserId");
        title = (String)map.get("title");
        brandId = (String)map.get("brandId");
        subOrderIcon = (String)map.get("subOrderIcon");
        subOrderIcon2 = (String)map.get("subOrderIcon2");
        subOrderTitle = (String)map.get("subOrderTitle");
        subOrderPrice = (String)map.get("subOrderPrice");
        subOrderPriceUnit = (String)map.get("subOrderPriceUnit");
        subOrderSKU = (String)map.get("subOrderSKU");
        subOrderCount = (String)map.get("subOrderCount");
        orderTotalCount = (String)map.get("orderTotalCount");
        orderTotalPrice = (String)map.get("orderTotalPrice");
        orderTotalPriceUnit = (String)map.get("orderTotalPriceUnit");
        refundOrderId = (String)map.get("refundOrderId");
        refundOrderDate = (String)map.get("refundOrderDate");
        refundOrderReason = (String)map.get("refundOrderReason");
        viewUrl4Buyer = (String)map.get("viewUrl4Buyer");
        viewUrl4Seller = (String)map.get("viewUrl4Seller");
        viewAPPUrl4Buyer = (String)map.get("viewAPPUrl4Buyer");
        viewAPPUrl4Seller = (String)map.get("viewAPPUrl4Seller");
        action = (String)map.get("action");
        actionUrl = (String)map.get("actionUrl");

        return this;
    }

    /**
     * A null argument is replaced by a new HashMap. All twenty-three keys are always written, null
     * fields included, so afterwards the map contains each key even when the card lacks that
     * value. Existing entries under these keys are overwritten.
     */
    public HashMap<String, Object> toMap(HashMap<String, Object> map) {
        if (null == map) {
            map = new HashMap<>();
        }

        map.put("sellerId", sellerId);
        map.put("targetUserId", targetUserId);
        map.put("title", title);
        map.put("brandId", brandId);
        map.put("subOrderIcon", subOrderIcon);
        map.put("subOrderIcon2", subOrderIcon2);
        map.put("subOrderTitle", subOrderTitle);
        map.put("subOrderPrice", subOrderPrice);
        map.put("subOrderPriceUnit", subOrderPriceUnit);
        map.put("subOrderSKU", subOrderSKU);
        map.put("subOrderCount", subOrderCount);
        map.put("orderTotalCount", orderTotalCount);
        map.put("orderTotalPrice", orderTotalPrice);
        map.put("orderTotalPriceUnit", orderTotalPriceUnit);
        map.put("refundOrderId", refundOrderId);
        map.put("refundOrderDate", refundOrderDate);
        map.put("refundOrderReason", refundOrderReason);
        map.put("viewUrl4Buyer", viewUrl4Buyer);
        map.put("viewUrl4Seller", viewUrl4Seller);
        map.put("viewAPPUrl4Buyer", viewAPPUrl4Buyer);
        map.put("viewAPPUrl4Seller", viewAPPUrl4Seller);
        map.put("action", action);
        map.put("actionUrl", actionUrl);

        return map;
    }


}
