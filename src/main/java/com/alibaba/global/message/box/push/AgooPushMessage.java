/*
 * Pairs a push message id with its AgooPushMessageBody: the click receiver reports clicks or
 * dismissals by the id and routes the user by the body.
 */
package com.alibaba.global.message.box.push;

import java.io.Serializable;

public class AgooPushMessage implements Serializable {
    public String messageId;
    public AgooPushMessageBody body;

    public AgooPushMessageBody getBody() {
        return body;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setBody(AgooPushMessageBody body) {
        this.body = body;
    }
}
