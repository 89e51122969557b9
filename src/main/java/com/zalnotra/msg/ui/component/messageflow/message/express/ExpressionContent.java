package com.zalnotra.msg.ui.component.messageflow.message.express;

import java.io.Serializable;

/**
 * A sticker message: its text (the sticker's name) and the picture url.
 */
public class ExpressionContent implements Serializable {
    public String content;
    public String imgUrl;

    public ExpressionContent(String content, String imgUrl) {
        this.content = content;
        this.imgUrl = imgUrl;
    }
}
