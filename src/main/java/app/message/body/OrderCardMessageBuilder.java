/*
 * Builds an order card message: each setter stores one string in templateFields under a fixed key,
 * and the inherited build serialises them into templateData together with the message data type
 * and card type returned below.
 */
package app.message.body;

/**
 * 构建订单卡片消息
 */
public class OrderCardMessageBuilder extends MessageBodyBuilder<OrderCardMessageBuilder> {

    @Override
    public int getMessageDataType() {
        return 10007;
    }

    @Override
    public int getCardType() {
        return 10004;
    }


    /**
     * 设置标题
     * @return
     */
    public OrderCardMessageBuilder setTitle(String originTitle) {
        // Each setter overwrites any earlier value for its key, so calling one twice keeps the
        // last value.
        templateFields.put("title", originTitle);
        return this;
    }

    public OrderCardMessageBuilder setContent(String originContent) {
        templateFields.put("content", originContent);
        return this;
    }

    /**
     * 设置订单状态文案
     * @return
     */
    public OrderCardMessageBuilder setStatus(String orderStatus) {

        templateFields.put("status", orderStatus);
        return this;
    }

    public OrderCardMessageBuilder setOrderId(String orderId) {
        templateFields.put("orderId", orderId);
        return this;
    }

    public OrderCardMessageBuilder setIconUrl(String iconUrl) {
        templateFields.put("iconUrl", iconUrl);
        return this;
    }

    public OrderCardMessageBuilder setActionUrl(String actionUrl) {
        templateFields.put("actionUrl", actionUrl);
        return this;
    }
}
