package com.taobao.message.ripple.sync.task;

import com.taobao.message.kit.procotol.ProtocolInfo;
import com.taobao.message.sync.executor.inter.BaseTask;

/**
 * A sync task of one protocol message; data holds the parsed message.
 */
public abstract class BaseMessageSyncTask extends BaseTask {
    public ProtocolInfo data;

    public ProtocolInfo getData() {
        return data;
    }

    public void setData(ProtocolInfo data) {
        this.data = data;
    }
}
