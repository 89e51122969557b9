/*
 * Describes a step in sending a message, either preparation or upload progress, along with the
 * message, whether it was saved locally and its data-source type.
 */
package com.taobao.message.opensdk.event.type;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;

public class MessageSendEvent {

    public String dataSourceType;
    public MessageDO message;
    public Type type;
    public boolean localSaved;
    public int progress;

    /**
     * This form leaves progress at 0, and localSaved takes the executeSaveLocal argument.
     */
    public MessageSendEvent(Type type, MessageDO message, boolean executeSaveLocal, String dataSourceType) {
        this.type = type;
        this.message = message;
        this.localSaved = executeSaveLocal;
        this.dataSourceType = dataSourceType;
    }

    /**
     * Used with a progress value; localSaved is set to true.
     */
    public MessageSendEvent(Type type, MessageDO message, int progress, String dataSourceType) {
        this.type = type;
        this.message = message;
        this.localSaved = true;
        this.progress = progress;
        this.dataSourceType = dataSourceType;
    }

    public static enum Type {
        PREPARE,
        UPLOAD_PROGRESS,
    }
}
