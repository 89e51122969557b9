/*
 * Plain holder for one order row, with title, icon URL, action URL, content, status and order ID,
 * all set once through the constructor and read through getters.
 */
package com.alibaba.global.message.module.selectorders.entity;

// data entity
public class MessageOrders {
    /**
     * Arguments are stored as given, with no null checks, so any getter may return null.
     */
    public MessageOrders(String title, String iconUrl, String actionUrl, String content,
                         String status, String orderId) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.actionUrl = actionUrl;
        this.content = content;
        this.status = status;
        this.orderId = orderId;
    }

    public String title;
    public String iconUrl;
    public String actionUrl;
    public String content;
    public String status;
    public String orderId;

    public String getActionUrl() {
        return actionUrl;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
