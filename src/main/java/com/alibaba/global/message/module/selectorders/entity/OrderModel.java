/*
 * Serializable data model for orders: OrderModel holds a list of OrderItem, and each OrderItem
 * holds the OrderProductItem entries of one order. Fields are public and filled either directly or
 * through setters. The list getters replace a null list with an empty one, so readers can iterate
 * without null checks.
 */
package com.alibaba.global.message.module.selectorders.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class OrderModel implements Serializable {

    /**
     * One order: its ID, its display title and the products it contains.
     */
    public static class OrderItem implements Serializable {
        public String orderId;
        public String orderTitle;
        public List<OrderProductItem> itemList;

        public List<OrderProductItem> getItemList() {
            // When itemList is null, an immutable empty list is returned instead. Adding to the
            // result then throws, so writers should assign itemList directly.
            return itemList == null ? Collections.<OrderProductItem>emptyList() : itemList;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderTitle() {
            return orderTitle;
        }
    }

    /**
     * Same null-to-empty rule as getItemList. The empty list returned for null cannot be modified.
     */
    public List<OrderItem> getOrderItems() {
        return orderItems == null ? Collections.<OrderItem>emptyList() : orderItems;
    }

    public List<OrderItem> orderItems;

    /**
     * One product inside an order, with every value kept as a string except sellerMatch.
     */
    public static class OrderProductItem implements Serializable {
        public String actionUrl;
        public String configId;
        public String itemId;
        public String orderStatus;
        public String pic;
        public String placedDate;
        public String price;
        public String sellerId;
        /**
         * A primitive flag, so it defaults to false when it is never set.
         */
        public boolean sellerMatch;
        public String siteId;
        public String title;
        public String skuId;


        public String getActionUrl() {
            return actionUrl;
        }

        public String getConfigId() {
            return configId;
        }

        public String getItemId() {
            return itemId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPic() {
            return pic;
        }

        public String getPlacedDate() {
            return placedDate;
        }

        public String getPrice() {
            return price;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSellerMatch() {
            return sellerMatch;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public void setConfigId(String configId) {
            this.configId = configId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPlacedDate(String placedDate) {
            this.placedDate = placedDate;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setSellerMatch(boolean sellerMatch) {
            this.sellerMatch = sellerMatch;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
