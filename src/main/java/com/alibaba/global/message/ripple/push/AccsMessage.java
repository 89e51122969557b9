/*
 * Carries one pushed message as a Serializable object, so it can ride inside an Intent extra from
 * MessagePushReceiver.createIntent to its onReceive.
 */
package com.alibaba.global.message.ripple.push;

import java.io.Serializable;

public class AccsMessage implements Serializable {
    public String trace;
    public String messageId;
    public String title;
    public String content;
    public String imageUrl;
    /**
     * read is an int here, not a boolean.
     */
    public int read;
    public String channelId;
    public String receiverUserId;
    /**
     * Typed as Serializable so the whole message stays serializable when it is put into an Intent.
     */
    public Serializable originMessage;
}
