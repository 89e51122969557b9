/*
 * Builds a text message with the text under "txt" and, only when one is given, a translation under
 * "translateTxt".
 */
package app.message.body;

import android.text.TextUtils;

/**
 * 构建文本消息
 */
public class TextMessageBuilder extends MessageBodyBuilder<TextMessageBuilder> {

    @Override
    public int getMessageDataType() {
        return 1;
    }

    @Override
    public int getCardType() {
        return 1;
    }

    /**
     * 设置文本消息（如有翻译则输入原文）
     * @param text
     * @return
     */
    public TextMessageBuilder setTextWithTranslation(String text, String translateTxt) {
        templateFields.put("txt", text);
        // A null or empty translation leaves the key out entirely instead of storing an empty
        // value.
        if (!TextUtils.isEmpty(translateTxt)) {
            templateFields.put("translateTxt", translateTxt);
        }
        return this;
    }
}
