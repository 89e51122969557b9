/*
 * Builds a local image message: the file path goes into localData under "localUrl", and width and
 * height go into templateFields, which build turns into JSON.
 */
package app.message.body;

/**
 * 构建本地图片消息，只用于插入到会话中
 *
 */
public class LocalImageMessageBuilder extends MessageBodyBuilder<LocalImageMessageBuilder> {

    @Override
    public int getMessageDataType() {
        return 3;
    }

    @Override
    public int getCardType() {
        return 3;
    }

    /**
     * 设置本地图片URL
     * @param localUrl
     * @return
     */
    public LocalImageMessageBuilder setLocalUrl(String localUrl) {
        // The key must stay "localUrl", because SendImageMessageHook reads exactly this key to
        // find the file it uploads.
        localData.put("localUrl", localUrl);
        return this;
    }
    
    /**
     * 设置图片的宽高
     * @param width
     * @return
     */
    public LocalImageMessageBuilder setWidth(int width) {
        templateFields.put("width", width);
        return this;
    }

    public LocalImageMessageBuilder setHeight(int height) {
        templateFields.put("height", height);
        return this;
    }

}
