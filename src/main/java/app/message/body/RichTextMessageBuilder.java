/*
 * Builds a rich text message whose templateFields hold the text under "txt" and an optional image
 * link under "imgUrl", both serialised by the inherited build.
 */
package app.message.body;

/**
 * 构建富文本消息
 */
public class RichTextMessageBuilder extends MessageBodyBuilder<RichTextMessageBuilder> {

    @Override
    public int getMessageDataType() {
        return 4;
    }

    @Override
    public int getCardType() {
        return 4;
    }

    /**
     * 设置文本内容
     * @param text
     * @return
     */
    public RichTextMessageBuilder setText(String text) {
        templateFields.put("txt", text);
        return this;
    }


    /**
     * 设置富文本中的图片URL
     * @param imageUrl
     * @return
     */
    public RichTextMessageBuilder setImageUrl(String imageUrl) {
        // MessageFactory calls this only when the image URL is non-null.
        templateFields.put("imgUrl",imageUrl);
        return this;
    }
}
