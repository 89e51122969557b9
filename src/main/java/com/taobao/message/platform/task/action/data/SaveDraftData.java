package com.taobao.message.platform.task.action.data;

import java.io.Serializable;

/**
 * The data of the "save draft" task (the text left in a chat's input when the chat is left).
 */
public class SaveDraftData implements Serializable {

    public String content;

    public SaveDraftData(String content) {
        this.content = content;
    }
}
