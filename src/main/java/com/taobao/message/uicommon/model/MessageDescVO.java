package com.taobao.message.uicommon.model;

import java.io.Serializable;

/**
 * The line under a message bubble: type 1 is the read receipt made by the app, type 0 a
 * description the server sent with the message.
 */
public class MessageDescVO implements Serializable {
    public int type;
    public String content;
}
