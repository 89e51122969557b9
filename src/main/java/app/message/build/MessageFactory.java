/*
 * Static entry points that each create a fresh builder, apply the caller's values, set the
 * conversation code and extra data, and return the built MessageDO. Callers pass plain values, and
 * the factory decides which optional fields reach the template. Since every call makes its own
 * builder, no state is shared between calls.
 */
package app.message.build;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import app.message.body.LocalImageMessageBuilder;
import app.message.body.OrderCardMessageBuilder;
import app.message.body.ProductCardMessageBuilder;
import app.message.body.RichTextMessageBuilder;
import app.message.body.TextMessageBuilder;

import java.util.Map;

/**
 * 常见消息的工厂类
 */
public final class MessageFactory {
    
    /**
     * 创建一个富文本消息
     * @param text
     * @param imageUrl
     * @param conversationCode
     * @param messageExtData
     * @return
     */
    public static MessageDO createRichTextMessage(String text, String imageUrl, Code conversationCode, Map<String, String> messageExtData) {
        // The text is set unconditionally, so a null text is still stored under "txt"; only the
        // image URL is optional here.
        RichTextMessageBuilder builder = new RichTextMessageBuilder();
        builder.setText(text).setConversationCode(conversationCode).setExtraData(messageExtData);
        if(imageUrl != null) {
            builder.setImageUrl(imageUrl);
        }
        return builder.build();
    }
    
    /**
     * 创建一个本地图片消息
     * @param localUrl
     * @param width
     * @param height
     * @param conversationCode
     * @param messageExtData
     * @return
     */
    public static MessageDO createLocalImageMessage(String localUrl, int width, int height, Code conversationCode, Map<String, String> messageExtData) {
        LocalImageMessageBuilder builder = new LocalImageMessageBuilder();
        // Nothing is optional: the path, width and height are always stored, and because ints
        // cannot be null, a missing size arrives as 0. The path lands in localData rather than
        // templateData; the send hook later adds the uploaded URL to templateData.
        builder.setLocalUrl(localUrl).setWidth(width).setHeight(height).setConversationCode(conversationCode).setExtraData(messageExtData);
        return builder.build();    
    }
    
    /**
     * 创建一个订单卡片消息
     * @param title
     * @param content
     * @param status
     * @param orderId
     * @param iconUrl
     * @param actionUrl
     * @param conversationCode
     * @param messageExtData
     * @return
     */
    public static MessageDO createOrderCardMessage(String title, String content, String status, String orderId, String iconUrl,
                                                   String actionUrl, Code conversationCode, Map<String, String> messageExtData) {
        OrderCardMessageBuilder cardBuilder = new OrderCardMessageBuilder();
        // The conversation and extra data are set first. Each card field is added only when
        // non-null, so a null argument leaves its key out of the JSON rather than writing a null.
        // For example, passing only title and orderId yields a template with just those two keys.
        cardBuilder.setConversationCode(conversationCode).setExtraData(messageExtData);
        if(title != null) cardBuilder.setTitle(title);
        if(content != null) cardBuilder.setContent(content);
        if(status != null) cardBuilder.setStatus(status);
        if(orderId != null) cardBuilder.setOrderId(orderId);
        if(iconUrl != null)  cardBuilder.setIconUrl(iconUrl);
        if(actionUrl != null) cardBuilder.setActionUrl(actionUrl);
        return cardBuilder.build();
    }
    
    /**
     * 创建一个商品卡片消息
     * @param title
     * @param price
     * @param oldPrice
     * @param discount
     * @param iconUrl
     * @param conversationCode
     * @param messageExtData
     * @return
     */
    public static MessageDO createProductCardMessage(String title, String price, String oldPrice, String discount,
                                                     String iconUrl,  String itemId, String skuId, String actionUrl,
                                                     Code conversationCode, Map<String, String> messageExtData) {
        ProductCardMessageBuilder cardBuilder = new ProductCardMessageBuilder();
        // Same pattern as the order card: each of the eight card fields is copied only when
        // non-null, so a product with no discount produces a template without a "discount" key.
        cardBuilder.setConversationCode(conversationCode).setExtraData(messageExtData);
        if(title != null) cardBuilder.setTitle(title);
        if(price != null) cardBuilder.setPrice(price);
        if(oldPrice != null) cardBuilder.setOldPrice(oldPrice);
        if(discount != null) cardBuilder.setDiscount(discount);
        if(iconUrl != null) cardBuilder.setIconUrl(iconUrl);
        if(itemId != null) cardBuilder.setItemId(itemId);
        if(skuId != null) cardBuilder.setSkuId(skuId);
        if(actionUrl != null) cardBuilder.setActionUrl(actionUrl);
        return cardBuilder.build();
    }
    
    /**
     * 创建一个文本消息
     * @param text
     * @param translateTxt
     * @param conversationCode
     * @param messageExtData
     * @return
     */
    public static MessageDO createTextMessage(String text, String translateTxt, Code conversationCode,
                                              Map<String, String> messageExtData) {
        TextMessageBuilder builder = new TextMessageBuilder();
        // The translation goes through setTextWithTranslation, which drops it when empty, while
        // the text itself is always stored.
        builder.setTextWithTranslation(text, translateTxt).setConversationCode(conversationCode).setExtraData(messageExtData);
        return builder.build();
    }

}
